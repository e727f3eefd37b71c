/*
 * Holds a waypoint's position, storing a new GeoCoordinate built from the argument and returning
 * another on each call, so a caller never holds the stored instance.
 */
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;
import com.nokia.maps.annotation.HybridPlus;

/** A point a route passes through. */
@HybridPlus
public class RouteWaypoint {
    private final GeoCoordinate originalPosition;

    public RouteWaypoint(GeoCoordinate position) {
        // A null position stays null instead of being passed to the GeoCoordinate constructor.
        originalPosition = position == null ? null : new GeoCoordinate(position);
    }

    public GeoCoordinate getOriginalPosition() {
        return originalPosition == null ? null : new GeoCoordinate(originalPosition);
    }
}
