/*
 * A point whose altitude can change after construction, with a haversine distance and
 * field-by-field equality.
 */
package com.here.android.mpa.common;

import com.nokia.maps.annotation.HybridPlus;

/** A point on the earth: latitude and longitude in degrees, altitude in metres. */
@HybridPlus
public class GeoCoordinate {
    private double latitude;
    private double longitude;
    private double altitude;

    public GeoCoordinate(double latitude, double longitude) {
        // Altitude defaults to 0.0.
        this(latitude, longitude, 0.0);
    }

    public GeoCoordinate(double latitude, double longitude, double altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    public GeoCoordinate(GeoCoordinate other) {
        this(other.latitude, other.longitude, other.altitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /** The great-circle distance in metres (haversine, mean earth radius). */
    public double distanceTo(GeoCoordinate other) {
        double dLat = Math.toRadians(other.latitude - latitude);
        double dLon = Math.toRadians(other.longitude - longitude);
        // h is the haversine of the central angle. From (0, 0) to (0, 1): dLon is 0.017453 rad, h
        // is about 7.615e-5, and the result is about 111,195 m.
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude))
                * Math.cos(Math.toRadians(other.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Math.min stops rounding from pushing the asin argument past 1 for nearly antipodal
        // points. Altitude plays no part in the distance.
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoCoordinate)) {
            return false;
        }
        GeoCoordinate other = (GeoCoordinate) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. Altitude
        // counts, so two points that differ only in height are unequal.
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0
                && Double.compare(altitude, other.altitude) == 0;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode uses the same bit patterns that Double.compare judges by, so equal
        // coordinates hash alike. setAltitude changes the hash, so a coordinate held as a key in a
        // hash set or map must not be altered.
        return java.util.Arrays.hashCode(new double[]{latitude, longitude, altitude});
    }
}
