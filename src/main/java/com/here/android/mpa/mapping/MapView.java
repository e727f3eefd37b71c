package com.here.android.mpa.mapping;

import com.nokia.maps.annotation.HybridPlus;

/** The map view's listener types. */
@HybridPlus
public class MapView {

    /** Told when the user presses a map icon. */
    public interface IconGestureListener {
    }
}
