/*
 * Stand-in for the SDK's routing engine behind the public router: it hands each plan to the
 * engine stand-in RouteManagerImpl, which computes the route; a plan the engine refuses is
 * answered on the main looper with no routes and the engine's error.
 */
package com.here.android.mpa.routing;

import android.os.Handler;
import android.os.Looper;

import com.nokia.maps.RouteManagerImpl;

import java.util.Collections;
import java.util.List;

public class CoreRouter implements Router<List<RouteResult>, RoutingError> {
    private final RouteManagerImpl routeManager = new RouteManagerImpl();

    /** Whether routes are calculated online, offline, or as the engine is set. */
    public enum Connectivity {
        DEFAULT, ONLINE, OFFLINE
    }

    @Override
    public void calculateRoute(RoutePlan plan, final Listener<List<RouteResult>, RoutingError> listener) {
        final RoutingError error = routeManager.calculateRoute(plan, listener);
        if (error != RoutingError.NONE) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCalculateRouteFinished(Collections.<RouteResult>emptyList(), error);
                }
            });
        }
    }
}
