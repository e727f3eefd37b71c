package com.here.android.mpa.mapping;

import com.here.android.mpa.routing.Route;
import com.nokia.maps.annotation.HybridPlus;

/** A route drawn on the map. */
@HybridPlus
public class MapRoute extends MapObject {
    private final Route route;
    private boolean maneuverNumberVisible;

    /** How a route is drawn: as the main route or as a secondary one. */
    @HybridPlus
    public enum RenderType {
        PRIMARY, SECONDARY
    }

    public MapRoute(Route route) {
        this.route = route;
    }

    @Override
    public Type getType() {
        return Type.ROUTE;
    }

    public Route getRoute() {
        return route;
    }

    public MapRoute setManeuverNumberVisible(boolean visible) {
        maneuverNumberVisible = visible;
        return this;
    }
}
