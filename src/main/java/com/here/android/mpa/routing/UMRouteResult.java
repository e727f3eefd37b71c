package com.here.android.mpa.routing;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.UMRouteResultImpl;

/** One route of a transit calculation: a transit route, or a route of the core router. */
public final class UMRouteResult extends RouteResult {
    final UMRouteResultImpl impl;

    static {
        UMRouteResultImpl.setUMRouteResultFactory(new ImplConverter<UMRouteResult, UMRouteResultImpl>() {
            @Override
            public UMRouteResult convert(UMRouteResultImpl impl) {
                return new UMRouteResult(impl);
            }
        });
    }

    UMRouteResult(UMRouteResultImpl impl) {
        super(impl.getUMRoute() != null ? impl.getUMRoute() : impl.getRoute());
        this.impl = impl;
    }

    /** The transit route, or null for a route of the core router. */
    public UMRoute getUMRoute() {
        return impl.getUMRoute();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UMRouteResult && impl.equals(((UMRouteResult) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
