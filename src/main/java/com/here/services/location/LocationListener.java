package com.here.services.location;

import android.location.Location;

import com.here.services.common.RequestError;

/**
 * Receives locations, changes of the request options and failed requests.
 */
public interface LocationListener {
    void onLocationChanged(Location location);

    void onOptionsChanged(OptionsChange change);

    void onLocationRequestFailed(RequestError error);
}
