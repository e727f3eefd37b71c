/*
 * Stand-in for the map SDK's native map engine: the Map view model. Only the members the
 * project calls are here.
 */
package com.here.android.mpa.mapping;

public class Map {

    /** Map scheme names, as setMapScheme takes them. */
    public static final class Scheme {
        public static final String NORMAL_DAY = "normal.day";
        public static final String SATELLITE_DAY = "satellite.day";
        public static final String HYBRID_DAY = "hybrid.day";
        public static final String TERRAIN_DAY = "terrain.day";

        private Scheme() {
        }
    }
}
