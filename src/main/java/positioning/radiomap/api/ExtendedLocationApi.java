package positioning.radiomap.api;

import android.location.Location;

import com.here.b.c.LocationRequest;
import com.here.b.c.b.LocationScan;

/**
 * Location and scan requests of the indoor positioning service.
 */
public interface ExtendedLocationApi {
    Location getLocation();

    boolean requestScan(LocationScan.Filter filter, LocationRequest request);

    boolean matches(LocationRequest request);
}
