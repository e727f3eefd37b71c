/*
 * Stand-in for the SDK's native routing engine, shared by CoreRouter and the transit route
 * calculator: straight legs between waypoints, haversine length, time from a speed per mode.
 */
package com.nokia.maps;

import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.routing.CoreRouter;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.Router;
import com.here.android.mpa.routing.RoutingError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteManagerImpl {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;
    private CoreRouter.Connectivity connectivity = CoreRouter.Connectivity.DEFAULT;

    /** Metres per second: car 50 km/h, scooter 40, public transport 25, bicycle 15, walking 5. */
    private static double speedOf(RouteOptions.TransportMode mode) {
        switch (mode) {
            case SCOOTER:
                return 40 / 3.6;
            case PUBLIC_TRANSPORT:
                return 25 / 3.6;
            case BICYCLE:
                return 15 / 3.6;
            case PEDESTRIAN:
                return 5 / 3.6;
            default:
                return 50 / 3.6;
        }
    }

    public synchronized RoutingError calculateRoute(RoutePlan plan,
                                                    final Router.Listener<List<RouteResult>, RoutingError> listener) {
        if (plan.getWaypointCount() < 2) {
            return RoutingError.INVALID_PARAMETERS;
        }
        List<GeoCoordinate> geometry = new ArrayList<>();
        double length = 0;
        for (int i = 0; i < plan.getWaypointCount(); i++) {
            GeoCoordinate point = plan.getWaypoint(i).getOriginalPosition();
            if (point == null) {
                return RoutingError.INVALID_PARAMETERS;
            }
            length += geometry.isEmpty() ? 0 : geometry.get(geometry.size() - 1).distanceTo(point);
            geometry.add(point);
        }
        int travelTime = (int) Math.round(length / speedOf(plan.getRouteOptions().getTransportMode()));
        final List<RouteResult> results = Collections.singletonList(
                new RouteResult(new Route(geometry, (int) Math.round(length), travelTime)));
        pending = new Runnable() {
            @Override
            public void run() {
                synchronized (RouteManagerImpl.this) {
                    if (pending == this) {
                        pending = null;
                    }
                }
                listener.onCalculateRouteFinished(results, RoutingError.NONE);
            }
        };
        handler.post(pending);
        return RoutingError.NONE;
    }

    /** Drops the answer of the calculation still pending, if any. */
    public synchronized void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    /**
     * The connectivity is only stored, and calculateRoute never reads it, unlike the SDK, where it
     * selects online or offline routing.
     */
    public void setConnectivity(CoreRouter.Connectivity connectivity) {
        this.connectivity = connectivity;
    }

    public CoreRouter.Connectivity getConnectivity() {
        return connectivity;
    }
}
