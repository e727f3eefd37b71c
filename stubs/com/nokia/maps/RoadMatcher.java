/*
 * Stand-in for the native map matcher: while its listener is active for a position, it centres
 * the map at the coordinate the listener resolves for it.
 */
package com.nokia.maps;

import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.mapping.Map;

public class RoadMatcher {
    private final Map map;
    private PositionListener listener;

    private RoadMatcher(Map map) {
        this.map = map;
    }

    public static RoadMatcher create(Map map) {
        return new RoadMatcher(map);
    }

    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    public boolean isActive() {
        return listener != null;
    }

    public void onPositionUpdated(PositioningManager.LocationMethod method, GeoPosition position, boolean isMapMatched) {
        if (listener != null && listener.isActive(position)) {
            map.setCenter(listener.resolveCoordinate(position), Map.Animation.NONE);
        }
    }
}
