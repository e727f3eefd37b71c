package com.nokia.maps;

/** Settings of the map engine. The engine runs single-threaded: its work runs on the caller. */
public class MapSettings {
    public static boolean isMultiThreaded() {
        return false;
    }
}
