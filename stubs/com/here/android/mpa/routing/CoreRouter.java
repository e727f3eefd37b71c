/*
 * Stand-in for the SDK's routing engine. The route runs straight from waypoint to waypoint; its
 * length is the sum of the legs' great-circle (haversine) distances, its travel time the length
 * at a fixed speed per transport mode. The answer comes on the main looper; fewer than two
 * waypoints, or one without a position, give INVALID_PARAMETERS.
 */
package com.here.android.mpa.routing;

import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoreRouter implements Router<List<RouteResult>, RoutingError> {

    /** Metres per second: car 50 km/h, scooter 40 km/h, bicycle 15 km/h, walking 5 km/h. */
    private static double speedOf(RouteOptions.TransportMode mode) {
        switch (mode) {
            case SCOOTER:
                return 40 / 3.6;
            case BICYCLE:
                return 15 / 3.6;
            case PEDESTRIAN:
                return 5 / 3.6;
            default:
                return 50 / 3.6;
        }
    }

    @Override
    public void calculateRoute(RoutePlan plan, final Listener<List<RouteResult>, RoutingError> listener) {
        final List<RouteResult> results = new ArrayList<>();
        RoutingError error = plan.getWaypointCount() < 2 ? RoutingError.INVALID_PARAMETERS : RoutingError.NONE;
        List<GeoCoordinate> geometry = new ArrayList<>();
        double length = 0;
        for (int i = 0; i < plan.getWaypointCount() && error == RoutingError.NONE; i++) {
            GeoCoordinate point = plan.getWaypoint(i).getOriginalPosition();
            if (point == null) {
                error = RoutingError.INVALID_PARAMETERS;
            } else {
                length += geometry.isEmpty() ? 0 : geometry.get(geometry.size() - 1).distanceTo(point);
                geometry.add(point);
            }
        }
        if (error == RoutingError.NONE) {
            int travelTime = (int) Math.round(length / speedOf(plan.getRouteOptions().getTransportMode()));
            results.add(new RouteResult(new Route(geometry, (int) Math.round(length), travelTime)));
        }
        final RoutingError answer = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCalculateRouteFinished(Collections.unmodifiableList(results), answer);
            }
        });
    }
}
