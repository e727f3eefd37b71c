/*
 * Area given by an ordered list of corners. The list is copied in and out, so callers cannot
 * change the polygon's list, though the point objects themselves are shared.
 */
package com.here.android.mpa.common;

import com.nokia.maps.annotation.HybridPlus;

import java.util.ArrayList;
import java.util.List;

/** A closed area given by its corner points. */
@HybridPlus
public class GeoPolygon {
    private final List<GeoCoordinate> points;

    public GeoPolygon(List<GeoCoordinate> points) {
        this.points = new ArrayList<>(points);
    }

    public List<GeoCoordinate> getPoints() {
        return new ArrayList<>(points);
    }

    @Override
    public boolean equals(Object o) {
        // Order matters: the same corners listed from another starting point are unequal.
        return o instanceof GeoPolygon && points.equals(((GeoPolygon) o).points);
    }

    @Override
    public int hashCode() {
        return points.hashCode();
    }
}
