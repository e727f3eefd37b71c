// Stand-in for the native map engine: only the online-state callback the indoor positioner
// implements.
package com.nokia.maps;

public class MapsEngine {

    /** Told when the engine goes online (true) or offline (false). */
    public interface n {
        void a(boolean online);
    }
}
