/*
 * Stand-in for the SDK's native route drawing on the map: holds the route, its polylines and
 * layer, render type and colour; subclasses build the polylines. The map draws a route through
 * draw() when its MapRoute is added.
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

    public int getColor() {
        return color;
    }

    /** The stand-in keeps no picture to redraw. */
    public void invalidate() {
    }

    /** Draws the route as the map does for an added MapRoute; returns the objects of its layer. */
    public List<MapObject> draw(RouteImpl route) {
        routeImpl = route;
        buildPolylines();
        refreshColors();
        return mapLayer;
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
