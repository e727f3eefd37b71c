package com.here.android.mpa.common;

import com.nokia.maps.annotation.HybridPlus;

/** A rectangle on the map, given by its top-left (north-west) and bottom-right corners. */
@HybridPlus
public class GeoBoundingBox {
    private final GeoCoordinate topLeft;
    private final GeoCoordinate bottomRight;

    public GeoBoundingBox(GeoCoordinate topLeft, GeoCoordinate bottomRight) {
        this.topLeft = new GeoCoordinate(topLeft);
        this.bottomRight = new GeoCoordinate(bottomRight);
    }

    public GeoCoordinate getTopLeft() {
        return new GeoCoordinate(topLeft);
    }

    public GeoCoordinate getBottomRight() {
        return new GeoCoordinate(bottomRight);
    }
}
