/*
 * Static helpers that turn client geo points and paths into SDK GeoCoordinates, scale a float to
 * hundredths, and compare two coordinates within a small tolerance.
 */
package com.nokia.maps.urbanmobility;

import umclient.model.GeoPointData;
import umclient.model.PathData;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GeoCoordinateMapper {
    /**
     * Altitude is passed on only when the point carries one.
     */
    public static com.here.android.mpa.common.GeoCoordinate toGeoCoordinate(GeoPointData geoPointData) {
        if (geoPointData.altitude.isPresent()) {
            return new GeoCoordinate(geoPointData.latitude, geoPointData.longitude, geoPointData.altitude.get().doubleValue());
        } else {
            return new GeoCoordinate(geoPointData.latitude, geoPointData.longitude);
        }
    }

    /**
     * Truncates toward zero after scaling, so 2.5 gives 250 and 1.234 gives 123. Negative input
     * gives null, while NaN passes the check and becomes 0.
     */
    public static Integer toCentiValue(float value) {
        Integer result;
        if (!(value < 0.0F)) {
            result = (int) (value * 100.0F);
        } else {
            result = null;
        }

        return result;
    }

    public static List<com.here.android.mpa.common.GeoCoordinate> toGeoCoordinates(PathData pathData) {
        // Points keep their input order, one coordinate per point.
        List<com.here.android.mpa.common.GeoCoordinate> result = new ArrayList<>(Collections.unmodifiableList(pathData.points).size());
        Iterator<GeoPointData> iterator = Collections.unmodifiableList(pathData.points).iterator();

        while (iterator.hasNext()) {
            GeoPointData point = iterator.next();
            result.add(toGeoCoordinate(point));
        }

        return result;
    }

    public static boolean coordinatesDiffer(com.here.android.mpa.common.GeoCoordinate first,
                                            com.here.android.mpa.common.GeoCoordinate second) {
        // True when any axis, including altitude, differs by more than 1e-6. For example,
        // latitudes 52.0 and 52.0000005 with equal longitude and altitude do not differ.
        double propThreshold = 1.0E-6D;
        return Math.abs(first.getLongitude() - second.getLongitude()) > propThreshold
                || Math.abs(first.getLatitude() - second.getLatitude()) > propThreshold
                || Math.abs(first.getAltitude() - second.getAltitude()) > propThreshold;
    }
}
