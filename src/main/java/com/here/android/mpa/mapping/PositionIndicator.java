package com.here.android.mpa.mapping;

import com.nokia.maps.annotation.HybridPlus;

/** The marker of the device position on a map. */
@HybridPlus
public class PositionIndicator {
    private boolean visible;

    public PositionIndicator setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
