package com.here.android.mpa.common;

import com.nokia.maps.annotation.HybridPlus;

/**
 * A source of position fixes for the PositioningManager. The manager starts and stops it; the
 * source hands each fix on through onPositionUpdated.
 */
@HybridPlus
public abstract class LocationDataSource {
    /** The manager that started this source; null while it is stopped. */
    PositioningManager manager;

    public abstract boolean start(PositioningManager.LocationMethod method);

    public abstract void stop();

    protected void onPositionUpdated(PositioningManager.LocationMethod method, GeoPosition position) {
        if (manager != null) {
            manager.deliver(method, position);
        }
    }
}
