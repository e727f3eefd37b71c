/*
 * Ordered list of points that grows through add. The constructor copies the given list but not the
 * points in it, and add stores the given point itself.
 */
package com.here.android.mpa.common;

import com.nokia.maps.annotation.HybridPlus;

import java.util.ArrayList;
import java.util.List;

/** An open line through a list of points. */
@HybridPlus
public class GeoPolyline {
    private final List<GeoCoordinate> points = new ArrayList<>();

    public GeoPolyline() {
    }

    public GeoPolyline(List<GeoCoordinate> points) {
        this.points.addAll(points);
    }

    public void add(GeoCoordinate point) {
        points.add(point);
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when both hold the same points in the same order.
        return o instanceof GeoPolyline && points.equals(((GeoPolyline) o).points);
    }

    @Override
    public int hashCode() {
        return points.hashCode();
    }
}
