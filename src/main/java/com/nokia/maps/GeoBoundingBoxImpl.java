package com.nokia.maps;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;

/** A bounding box as the engine hands it out; converted to the public GeoBoundingBox on the way out. */
public class GeoBoundingBoxImpl {
    private final GeoCoordinate topLeft;
    private final GeoCoordinate bottomRight;

    public GeoBoundingBoxImpl(GeoCoordinate topLeft, GeoCoordinate bottomRight) {
        this.topLeft = new GeoCoordinate(topLeft);
        this.bottomRight = new GeoCoordinate(bottomRight);
    }

    public static GeoBoundingBox create(GeoBoundingBoxImpl impl) {
        return impl == null ? null : new GeoBoundingBox(impl.topLeft, impl.bottomRight);
    }
}
