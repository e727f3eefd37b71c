package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.nokia.maps.GeoPolylineImpl;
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
        return new GeoPolylineImpl(geometry).getBoundingBox();
    }
}
