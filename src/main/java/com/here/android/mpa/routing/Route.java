package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.nokia.maps.annotation.HybridPlus;

import java.util.ArrayList;
import java.util.List;

/** A calculated route: its geometry, length in metres and travel time in seconds. */
@HybridPlus
public class Route {
    private final List<GeoCoordinate> geometry;
    private final int length;
    private final int travelTime;

    public Route(List<GeoCoordinate> geometry, int length, int travelTime) {
        this.geometry = new ArrayList<>(geometry);
        this.length = length;
        this.travelTime = travelTime;
    }

    public List<GeoCoordinate> getRouteGeometry() {
        return new ArrayList<>(geometry);
    }

    public int getLength() {
        return length;
    }

    public int getTravelTime() {
        return travelTime;
    }

    /** The smallest box holding the whole geometry. */
    public GeoBoundingBox getBoundingBox() {
        double north = -90, south = 90, west = 180, east = -180;
        for (GeoCoordinate point : geometry) {
            north = Math.max(north, point.getLatitude());
            south = Math.min(south, point.getLatitude());
            west = Math.min(west, point.getLongitude());
            east = Math.max(east, point.getLongitude());
        }
        return new GeoBoundingBox(new GeoCoordinate(north, west), new GeoCoordinate(south, east));
    }
}
