package com.nokia.maps.urbanmobility;

import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.UMRoute;
import com.here.android.mpa.routing.UMRouteResult;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.RouteResultImpl;

/**
 * Route result that may carry an urban-mobility route alongside the base route result.
 */
public class UMRouteResultImpl extends RouteResultImpl {
    private final UrbanRouteImpl route;
    private static ImplConverter<UMRouteResult, UMRouteResultImpl> umRouteResultFactory;

    static {
        ClassRegistry.register(UMRouteResult.class);
    }

    /**
     * This path leaves the UM route null, so getUMRoute returns null and equality only matches
     * other results without one.
     */
    public UMRouteResultImpl(RouteResult route) {
        super(route);
        this.route = null;
    }

    /**
     * The same UrbanRouteImpl is kept here and also handed to the base class as its route.
     */
    UMRouteResultImpl(UrbanRouteImpl route) {
        super();
        this.route = route;
        super.setRoute(this.route);
    }

    /**
     * Returns the public wrapper created by the converter, or null if none is available.
     */
    public static UMRouteResult toUMRouteResult(UMRouteResultImpl impl) {
        // Returns null when no converter is set or the converter throws. The exception is printed,
        // not rethrown. A null implementation is passed to the converter unchecked.
        UMRouteResult result = null;
        try {
            if (umRouteResultFactory != null) {
                result = umRouteResultFactory.convert(impl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets the converter used to create public wrappers.
     */
    public static void setUMRouteResultFactory(ImplConverter<UMRouteResult, UMRouteResultImpl> converter) {
        umRouteResultFactory = converter;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // This uses instanceof and compares only the UM route, so two results with equal UM routes
        // are equal whatever the base state.
        if (!(obj instanceof UMRouteResultImpl)) {
            return false;
        }

        UMRouteResultImpl routeResultImpl = (UMRouteResultImpl) obj;
        if (route != null) {
            return route.equals(routeResultImpl.route);
        }

        return routeResultImpl.route == null;
    }

    @Override
    public int hashCode() {
        return (route != null ? route.hashCode() : 0);
    }

    /**
     * @return UMRoute associated with the requested routePlan
     */
    public UMRoute getUMRoute() {
        // Returns null when built from a plain RouteResult.
        return (route != null)
                ? UrbanRouteImpl.toUMRoute(route)
                : null;
    }
}
