// Stand-in for the positioning service's location API: keeps per connection the mode flags and
// the requests handed in, and answers locations from the platform's last known fix.
package com.here.b.c;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.here.b.c.b.LocationScan;
import com.here.posclient.Feature;
import com.here.services.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

public final class LocationApi {
    public static final LocationApi instance = new LocationApi();

    public final Map<ServiceLocator, Integer> flags = new HashMap<ServiceLocator, Integer>();
    public final Map<ServiceLocator, LocationRequest> requests = new HashMap<ServiceLocator, LocationRequest>();
    public final Map<ServiceLocator, LocationScan.Filter> filters = new HashMap<ServiceLocator, LocationScan.Filter>();

    public Location getLocation(final ServiceLocator c) {
        if (c == null) {
            return null;
        }
        final LocationManager manager = (LocationManager) c.context.getSystemService(Context.LOCATION_SERVICE);
        return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    public boolean requestScan(final ServiceLocator c, final LocationScan.Filter filter, final LocationRequest request) {
        if (c == null || request == null) {
            return false;
        }
        filters.put(c, filter);
        requests.put(c, request);
        return true;
    }

    public void matches(final ServiceLocator c, final LocationRequest request) {
        requests.put(c, request);
    }

    public void toggleFeature(final ServiceLocator c, final Feature feature, final boolean on) {
        final int value = getFeatures(c);
        flags.put(c, on ? value | (int) feature.mask : value & ~(int) feature.mask);
    }

    public int getFeatures(final ServiceLocator c) {
        final Integer value = flags.get(c);
        return value != null ? value : 0;
    }
}
