package com.nokia.maps;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;

/** A position fix as the engine takes and hands it out. */
public class GeoPositionImpl {
    private final GeoCoordinate coordinate;

    public GeoPositionImpl(GeoCoordinate coordinate) {
        this.coordinate = coordinate == null ? null : new GeoCoordinate(coordinate);
    }

    public static GeoPosition create(GeoPositionImpl impl) {
        return impl == null ? null : new GeoPosition(impl.coordinate);
    }

    public static GeoPositionImpl get(GeoPosition position) {
        return position == null ? null : new GeoPositionImpl(position.getCoordinate());
    }

    /** A copy: callers change it (e.g. its altitude). */
    public GeoCoordinate getCoordinate() {
        return coordinate == null ? null : new GeoCoordinate(coordinate);
    }
}
