/*
 * Stores the transport mode, route type, highway rule and number of routes wanted, with chained
 * setters and a copy constructor that duplicates all four settings.
 */
package com.here.android.mpa.routing;

import com.nokia.maps.annotation.HybridPlus;

/** How a route is to be calculated. */
@HybridPlus
public class RouteOptions {
    /**
     * Defaults: a new object asks for one fastest car route with highways allowed.
     */
    private TransportMode transportMode = TransportMode.CAR;
    private Type routeType = Type.FASTEST;
    private boolean highwaysAllowed = true;
    private int routeCount = 1;

    public RouteOptions() {
    }

    /**
     * Copies each field by hand, so a field added to the class must also be copied here, or copies
     * will carry its default instead.
     */
    public RouteOptions(RouteOptions other) {
        transportMode = other.transportMode;
        routeType = other.routeType;
        highwaysAllowed = other.highwaysAllowed;
        routeCount = other.routeCount;
    }

    @HybridPlus
    public enum TransportMode {
        CAR, SCOOTER, BICYCLE, PEDESTRIAN, PUBLIC_TRANSPORT
    }

    /** Whether a route's time is when it departs or when it arrives. */
    @HybridPlus
    public enum TimeType {
        DEPARTURE, ARRIVAL
    }

    @HybridPlus
    public enum Type {
        FASTEST, SHORTEST
    }

    public TransportMode getTransportMode() {
        return transportMode;
    }

    public RouteOptions setTransportMode(TransportMode transportMode) {
        this.transportMode = transportMode;
        return this;
    }

    public RouteOptions setRouteType(Type routeType) {
        this.routeType = routeType;
        return this;
    }

    public RouteOptions setHighwaysAllowed(boolean allowed) {
        highwaysAllowed = allowed;
        return this;
    }

    public int getRouteCount() {
        return routeCount;
    }

    /**
     * The count is stored as given; zero or a negative number is not rejected here.
     */
    public RouteOptions setRouteCount(int count) {
        routeCount = count;
        return this;
    }
}
