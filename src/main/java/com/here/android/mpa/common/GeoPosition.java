package com.here.android.mpa.common;

import com.nokia.maps.annotation.HybridPlus;

/** A position fix: where the device (or a simulation) is. */
@HybridPlus
public class GeoPosition {
    private final GeoCoordinate coordinate;

    public GeoPosition(GeoCoordinate coordinate) {
        this.coordinate = coordinate == null ? null : new GeoCoordinate(coordinate);
    }

    public boolean isValid() {
        return coordinate != null;
    }

    /** A copy: changing it leaves the position as it is. */
    public GeoCoordinate getCoordinate() {
        return coordinate == null ? null : new GeoCoordinate(coordinate);
    }
}
