/*
 * Holds a coordinate's latitude, longitude and altitude as plain doubles and rebuilds public
 * GeoCoordinate objects from them, either one at a time or for a whole list.
 */
package com.nokia.maps;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.List;

/** A coordinate as the engine hands it out; converted to the public GeoCoordinate on the way out. */
public class GeoCoordinateImpl {
    private final double latitude;
    private final double longitude;
    private final double altitude;

    public GeoCoordinateImpl(GeoCoordinate coordinate) {
        latitude = coordinate.getLatitude();
        longitude = coordinate.getLongitude();
        altitude = coordinate.getAltitude();
    }

    public static GeoCoordinate create(GeoCoordinateImpl impl) {
        return impl == null ? null : new GeoCoordinate(impl.latitude, impl.longitude, impl.altitude);
    }

    /**
     * Keeps order and size. A null entry becomes a null coordinate at the same position, and the
     * list itself must not be null, since its size is read before the loop.
     */
    public static List<GeoCoordinate> create(List<GeoCoordinateImpl> impls) {
        List<GeoCoordinate> coordinates = new ArrayList<>(impls.size());
        for (GeoCoordinateImpl impl : impls) {
            coordinates.add(create(impl));
        }
        return coordinates;
    }
}
