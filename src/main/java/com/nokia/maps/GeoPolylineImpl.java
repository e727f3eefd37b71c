package com.nokia.maps;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.List;

/** A line through points; valid when it has a list and every point in it is set. */
public class GeoPolylineImpl {
    private final List<GeoCoordinate> points;

    public GeoPolylineImpl(List<GeoCoordinate> points) {
        this.points = points == null ? null : new ArrayList<>(points);
    }

    public boolean isValid() {
        return points != null && !points.contains(null);
    }

    public int getNumberOfPoints() {
        return points == null ? 0 : points.size();
    }

    /** The smallest box holding every point: north-west corner, then south-east. */
    public GeoBoundingBox getBoundingBox() {
        double north = -90, south = 90, west = 180, east = -180;
        for (GeoCoordinate point : points) {
            north = Math.max(north, point.getLatitude());
            south = Math.min(south, point.getLatitude());
            west = Math.min(west, point.getLongitude());
            east = Math.max(east, point.getLongitude());
        }
        return new GeoBoundingBox(new GeoCoordinate(north, west), new GeoCoordinate(south, east));
    }
}
