/*
 * Stand-in for the SDK's device positioning source: the platform LocationManager's GPS fixes,
 * on the main looper, with the context the map engine started with. Without that context or the
 * location permission it does not start.
 */
package com.here.android.mpa.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class LocationDataSourceDevice extends LocationDataSource {
    private static final LocationDataSourceDevice INSTANCE = new LocationDataSourceDevice();
    private LocationManager locationManager;
    private PositioningManager.LocationMethod method;
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onPositionUpdated(method, new GeoPosition(
                    new GeoCoordinate(location.getLatitude(), location.getLongitude(), location.getAltitude())));
        }
    };

    public static LocationDataSourceDevice getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean start(PositioningManager.LocationMethod method) {
        Context context = MapEngine.getInstance().getContext();
        if (context == null) {
            return false;
        }
        this.method = method;
        locationManager = context.getSystemService(LocationManager.class);
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, listener, Looper.getMainLooper());
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    @Override
    public void stop() {
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
