/*
 * Gives every map object the same base view type and makes each subclass name its own kind.
 */
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.ViewObject;
import com.nokia.maps.annotation.HybridPlus;

/** An object the app puts on the map. */
@HybridPlus
public abstract class MapObject extends ViewObject {

    @Override
    public ViewObject.Type getBaseType() {
        return ViewObject.Type.USER_OBJECT;
    }

    /**
     * Each subclass returns one constant: MapMarker gives MARKER, MapRoute ROUTE, MapPolyline
     * POLYLINE.
     */
    public abstract Type getType();

    @HybridPlus
    public enum Type {
        MARKER, ROUTE, POLYLINE
    }
}
