/*
 * Keeps the polyline a line is drawn through, fixed at construction, plus a colour and width that
 * setters change, returning this for chaining.
 */
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoPolyline;
import com.nokia.maps.annotation.HybridPlus;

/** A line drawn on the map through the points of a GeoPolyline. */
@HybridPlus
public class MapPolyline extends MapObject {
    private final GeoPolyline polyline;
    /**
     * Zero until setLineColor or setLineWidth is called; values are stored as given, with no range
     * check.
     */
    private int lineColor;
    private int lineWidth;

    public MapPolyline(GeoPolyline polyline) {
        this.polyline = polyline;
    }

    @Override
    public Type getType() {
        return Type.POLYLINE;
    }

    public int getLineColor() {
        return lineColor;
    }

    public MapPolyline setLineColor(int color) {
        lineColor = color;
        return this;
    }

    public MapPolyline setLineWidth(int width) {
        lineWidth = width;
        return this;
    }
}
