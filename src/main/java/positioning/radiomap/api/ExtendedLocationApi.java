package positioning.radiomap.api;

import android.location.Location;

/**
 * Location and scan requests of the indoor positioning service.
 */
public interface ExtendedLocationApi {
    Location getLocation();

    boolean requestScan(com.here.b.c.b.a_2.d_2 filter, com.here.b.c.b_2 request);

    boolean matches(com.here.b.c.b_2 request);
}
