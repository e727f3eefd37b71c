/*
 * Immutable rectangle of two corner coordinates. Both corners are copied on the way in and on the
 * way out, so a later setAltitude on a caller's coordinate leaves the box unchanged.
 */
package com.here.android.mpa.common;

import com.nokia.maps.annotation.HybridPlus;

/** A rectangle on the map, given by its top-left (north-west) and bottom-right corners. */
@HybridPlus
public class GeoBoundingBox {
    private final GeoCoordinate topLeft;
    private final GeoCoordinate bottomRight;

    public GeoBoundingBox(GeoCoordinate topLeft, GeoCoordinate bottomRight) {
        // Both corners must be non-null, because the copy constructor reads their fields.
        this.topLeft = new GeoCoordinate(topLeft);
        this.bottomRight = new GeoCoordinate(bottomRight);
    }

    public GeoCoordinate getTopLeft() {
        return new GeoCoordinate(topLeft);
    }

    public GeoCoordinate getBottomRight() {
        return new GeoCoordinate(bottomRight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GeoBoundingBox && topLeft.equals(((GeoBoundingBox) o).topLeft)
                && bottomRight.equals(((GeoBoundingBox) o).bottomRight);
    }

    @Override
    public int hashCode() {
        // The hash is built from the same two fields that equals compares, so equal boxes share a
        // hash.
        return 31 * topLeft.hashCode() + bottomRight.hashCode();
    }
}
