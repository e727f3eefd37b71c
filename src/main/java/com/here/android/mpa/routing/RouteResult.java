package com.here.android.mpa.routing;

import com.nokia.maps.annotation.HybridPlus;

/** One route found by a router. */
@HybridPlus
public class RouteResult {
    private final Route route;

    public RouteResult(Route route) {
        this.route = route;
    }

    public Route getRoute() {
        return route;
    }
}
