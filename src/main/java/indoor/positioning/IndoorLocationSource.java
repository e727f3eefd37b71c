/*
 * Exposes location queries on the shared IndoorPositioner's connection through
 * ExtendedLocationApi, forwarding each call to LocationApi.instance only while the positioner
 * reports isReady().
 */
package indoor.positioning;

import android.location.Location;

import com.here.b.c.LocationApi;
import com.here.b.c.LocationRequest;
import com.here.b.c.b.LocationScan;
import positioning.radiomap.api.ExtendedLocationApi;

public final class IndoorLocationSource implements ExtendedLocationApi {

    final IndoorPositioner positioner;

    public IndoorLocationSource(IndoorPositioner indoorPositioner) {
        positioner = indoorPositioner;
    }

    @Override
    public Location getLocation() {
        // Not ready means neither connected nor connecting, or no LocationApi instance; null is
        // returned then without touching the connection.
        if (positioner.isReady()) {
            return LocationApi.instance.getLocation(positioner.connection);
        } else {
            return null;
        }
    }

    @Override
    public boolean requestScan(LocationScan.Filter filter, LocationRequest request) {
        if (positioner.isReady()) {
            // false here means the scan request was never passed on.
            return LocationApi.instance.requestScan(positioner.connection, filter, request);
        } else {
            return false;
        }
    }

    @Override
    public boolean matches(LocationRequest request) {
        if (positioner.isReady()) {
            LocationApi.instance.matches(positioner.connection, request);
            return true;
        } else {
            return false;
        }
    }
}
