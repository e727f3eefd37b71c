package com.nokia.maps;

import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.UMRouteOptions;

/** The engine's view of a route plan: its options, and the transit options read from them. */
public class RoutePlanImpl {
    private final RoutePlan plan;

    private RoutePlanImpl(RoutePlan plan) {
        this.plan = plan;
    }

    public static RoutePlanImpl get(RoutePlan plan) {
        return new RoutePlanImpl(plan);
    }

    public RouteOptions getOptions() {
        return plan.getRouteOptions();
    }

    public UMRouteOptions getUMRouteOptions() {
        return new UMRouteOptions(plan.getRouteOptions());
    }
}
