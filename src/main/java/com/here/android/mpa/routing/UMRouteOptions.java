package com.here.android.mpa.routing;

import com.here.android.mpa.common.TransitType;
import com.here.android.mpa.urbanmobility.NativeUrbanObject;
import com.here.android.mpa.urbanmobility.ParkAndRideRouteOptions;
import com.here.android.mpa.urbanmobility.TransportType;

import java.util.Date;
import java.util.EnumSet;

/** The transit options of a route plan: its route count; every other option at its default. */
public class UMRouteOptions {
    private final RouteOptions options;

    public UMRouteOptions(RouteOptions options) {
        this.options = options;
    }

    public int getRouteCount() {
        return options.getRouteCount();
    }

    public boolean isStrictRouteCountEnabled() {
        return false;
    }

    public String getUnits() {
        return null;
    }

    public ParkAndRideRouteOptions getParkAndRideRouteOptions() {
        return null;
    }

    /** Null: the allowed types follow isPublicTransportTypeAllowed and areFerriesAllowed. */
    public EnumSet<TransportType> getAllowedTransports() {
        return null;
    }

    public boolean isPublicTransportTypeAllowed(TransitType type) {
        return true;
    }

    public boolean areFerriesAllowed() {
        return true;
    }

    public NativeUrbanObject getTransitOptions() {
        return null;
    }

    public float getTransitWalkTimeMultiplier() {
        return 1.0f;
    }

    /** -1: no limit. */
    public int getTransitWalkMaxDistance() {
        return -1;
    }

    /** -1: no limit. */
    public int getTransitMaximumChanges() {
        return -1;
    }

    /** Writes the route's time into out and says whether it is a departure or an arrival; null when no time is set. */
    public RouteOptions.TimeType getTime(Date out) {
        return null;
    }
}
