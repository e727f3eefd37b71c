/*
 * Stand-in for the native map data's road element: a named stretch of road, equal by value.
 */
package com.nokia.maps;

import com.here.android.mpa.common.RoadElement;

import java.util.Objects;

public class RoadElementImpl {
    private final String roadName;

    public RoadElementImpl(String roadName) {
        this.roadName = roadName;
    }

    public static RoadElement wrap(RoadElementImpl impl) {
        return impl == null ? null : new RoadElement(impl);
    }

    public String getRoadName() {
        return roadName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoadElementImpl && Objects.equals(roadName, ((RoadElementImpl) o).roadName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(roadName);
    }
}
