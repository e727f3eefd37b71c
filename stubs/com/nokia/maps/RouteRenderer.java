/*
 * Stand-in for the SDK's native route drawing on the map: holds the route, its polylines and
 * layer, render type and colour, and counts invalidations; subclasses build the polylines.
 */
package com.nokia.maps;

import android.graphics.Color;

import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.routing.Route;

import java.util.ArrayList;
import java.util.List;

public class RouteRenderer {
    protected RouteImpl routeImpl;
    protected final List<MapPolyline> routePolylines = new ArrayList<>();
    protected final List<MapObject> mapLayer = new ArrayList<>();
    protected MapRoute.RenderType renderType = MapRoute.RenderType.PRIMARY;
    protected int color = Color.rgb(0, 128, 255);
    protected int invalidations;

    public int getColor() {
        return color;
    }

    public void invalidate() {
        invalidations++;
    }

    public Route getRoute() {
        return null;
    }

    public void buildPolylines() {
    }

    public void refreshColors() {
        for (MapPolyline polyline : routePolylines) {
            polyline.setLineColor(getColor());
        }
        invalidate();
    }
}
