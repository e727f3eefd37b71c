package com.nokia.maps;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;

/** Told of map-matched positions by a RoadMatcher; decides where the position is shown. */
public interface PositionListener {

    /** The state a status change reports. */
    interface StatusListener {
    }

    void onStatusChanged(StatusListener status);

    GeoCoordinate resolveCoordinate(GeoPosition position);

    boolean isActive(GeoPosition position);
}
