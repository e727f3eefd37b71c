package indoor.positioning;

import android.location.Location;

import com.here.b.c.b_2;
import com.here.b.c.d_2;
import positioning.radiomap.api.ExtendedLocationApi;

/**
 * Location access that goes through the positioner's connection. It answers null or false while
 * the positioner is not ready.
 */
public final class IndoorLocationSource implements ExtendedLocationApi {

    final IndoorPositioner positioner;

    public IndoorLocationSource(IndoorPositioner indoorPositioner) {
        positioner = indoorPositioner;
    }

    @Override
    public Location getLocation() {
        if (positioner.isReady()) {
            return d_2.b.a(positioner.connection);
        } else {
            return null;
        }
    }

    @Override
    public boolean requestScan(com.here.b.c.b.a_2.d_2 filter, b_2 request) {
        if (positioner.isReady()) {
            return d_2.b.a(positioner.connection, filter, request);
        } else {
            return false;
        }
    }

    @Override
    public boolean matches(b_2 request) {
        // Returning true means only that the request was handed on.
        if (positioner.isReady()) {
            d_2.b.a(positioner.connection, request);
            return true;
        } else {
            return false;
        }
    }
}
