package com.here.android.mpa.common;

import com.nokia.maps.annotation.HybridPlus;

/** A source of position fixes, started and stopped by the PositioningManager. */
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
