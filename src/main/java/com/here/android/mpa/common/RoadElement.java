/*
 * Wraps one road element of the engine's map data; the road name and equality both come from the
 * wrapped object.
 */
package com.here.android.mpa.common;

import com.nokia.maps.RoadElementImpl;
import com.nokia.maps.annotation.HybridPlus;

/** A stretch of road of the map data. */
@HybridPlus
public class RoadElement {
    private final RoadElementImpl impl;

    public RoadElement(RoadElementImpl impl) {
        this.impl = impl;
    }

    public String getRoadName() {
        return impl.getRoadName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoadElement && impl.equals(((RoadElement) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
