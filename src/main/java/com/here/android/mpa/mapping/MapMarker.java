/*
 * Holds a marker's coordinate, icon and title as plain fields with chained setters, and reports
 * itself as the MARKER kind of map object.
 */
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;
import com.nokia.maps.annotation.HybridPlus;

/** A marker at a coordinate, with an optional icon and title. */
@HybridPlus
public class MapMarker extends MapObject {
    private GeoCoordinate coordinate;
    private Image icon;
    private String title;

    /**
     * Leaves coordinate, icon and title null until the setters fill them.
     */
    public MapMarker() {
    }

    public MapMarker(GeoCoordinate coordinate, Image icon) {
        this.coordinate = coordinate;
        this.icon = icon;
    }

    @Override
    public Type getType() {
        return Type.MARKER;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    /**
     * Returns this so calls can be chained, for example new
     * MapMarker().setCoordinate(c).setTitle(t).
     */
    public MapMarker setCoordinate(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
        return this;
    }

    public MapMarker setIcon(Image icon) {
        this.icon = icon;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MapMarker setTitle(String title) {
        this.title = title;
        return this;
    }

    /** Told when the user drags a marker. */
    public interface OnDragListener {
    }
}
