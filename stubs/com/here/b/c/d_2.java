// Stand-in for the positioning service's location API: keeps per connection the mode flags and
// the requests handed in, and answers locations from the platform's last known fix.
package com.here.b.c;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.here.posclient.Feature;
import com.here.services.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

public final class d_2 {
    public static final d_2 b = new d_2();

    public final Map<ServiceLocator, Integer> flags = new HashMap<ServiceLocator, Integer>();
    public final Map<ServiceLocator, b_2> requests = new HashMap<ServiceLocator, b_2>();
    public final Map<ServiceLocator, com.here.b.c.b.a_2.d_2> filters = new HashMap<ServiceLocator, com.here.b.c.b.a_2.d_2>();

    public Location a(final ServiceLocator c) {
        if (c == null) {
            return null;
        }
        final LocationManager manager = (LocationManager) c.context.getSystemService(Context.LOCATION_SERVICE);
        return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    public boolean a(final ServiceLocator c, final com.here.b.c.b.a_2.d_2 filter, final b_2 request) {
        if (c == null || request == null) {
            return false;
        }
        filters.put(c, filter);
        requests.put(c, request);
        return true;
    }

    public void a(final ServiceLocator c, final b_2 request) {
        requests.put(c, request);
    }

    public void a(final ServiceLocator c, final Feature feature, final boolean on) {
        final int value = b(c);
        flags.put(c, on ? value | (int) feature.mask : value & ~(int) feature.mask);
    }

    public int b(final ServiceLocator c) {
        final Integer value = flags.get(c);
        return value != null ? value : 0;
    }
}
