package com.here.android.mpa.routing;

import com.nokia.maps.annotation.HybridPlus;

import java.util.ArrayList;
import java.util.List;

/** The waypoints of a route, in order, and the options to calculate it with. */
@HybridPlus
public class RoutePlan {
    private final List<RouteWaypoint> waypoints = new ArrayList<>();
    private RouteOptions routeOptions = new RouteOptions();

    public RoutePlan() {
    }

    /** A plan with the same waypoints and the same options object. */
    public RoutePlan(RoutePlan other) {
        waypoints.addAll(other.waypoints);
        routeOptions = other.routeOptions;
    }

    public RoutePlan addWaypoint(RouteWaypoint waypoint) {
        waypoints.add(waypoint);
        return this;
    }

    public RouteWaypoint getWaypoint(int index) {
        return waypoints.get(index);
    }

    public int getWaypointCount() {
        return waypoints.size();
    }

    public RouteOptions getRouteOptions() {
        return routeOptions;
    }

    public RoutePlan setRouteOptions(RouteOptions routeOptions) {
        this.routeOptions = routeOptions;
        return this;
    }
}
