package com.nokia.maps;

import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteResult;

/** The engine side of a route result: a route of the core router, or a route impl set later. */
public class RouteResultImpl {
    private Route route;
    private RouteImpl routeImpl;

    public RouteResultImpl() {
    }

    public RouteResultImpl(RouteResult result) {
        route = result.getRoute();
    }

    protected void setRoute(RouteImpl routeImpl) {
        this.routeImpl = routeImpl;
    }

    /** The core router's route, or null when the result holds a route impl. */
    public Route getRoute() {
        return route;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RouteResultImpl)) {
            return false;
        }
        RouteResultImpl that = (RouteResultImpl) o;
        return (route == null ? that.route == null : route.equals(that.route))
                && (routeImpl == null ? that.routeImpl == null : routeImpl.equals(that.routeImpl));
    }

    @Override
    public int hashCode() {
        return 31 * (route == null ? 0 : route.hashCode()) + (routeImpl == null ? 0 : routeImpl.hashCode());
    }
}
