/*
 * Stand-in for the native map engine's map behind a public Map: its model is the Map stand-in
 * itself.
 */
package com.nokia.maps;

import com.here.android.mpa.mapping.Map;

public class MapImpl {
    private final Map map;

    private MapImpl(Map map) {
        this.map = map;
    }

    public static MapImpl get(Map map) {
        return map == null ? null : new MapImpl(map);
    }

    public Map getMapModel() {
        return map;
    }
}
