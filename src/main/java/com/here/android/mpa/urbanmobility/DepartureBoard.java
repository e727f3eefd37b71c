/*
 * Wraps the impl of a station's departure board: getDepartures passes straight to it, and equality
 * and hashing go by it. The static block gives DepartureBoardImpl a converter that makes a new
 * DepartureBoard on each call.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.DepartureBoardImpl;
import java.util.List;

/** The departures of a station. */
public final class DepartureBoard {
    final DepartureBoardImpl impl;

    static {
        DepartureBoardImpl.setDepartureBoardFactory(new ImplConverter<DepartureBoard, DepartureBoardImpl>() {
            @Override
            public DepartureBoard convert(DepartureBoardImpl impl) {
                return new DepartureBoard(impl);
            }
        });
    }

    DepartureBoard(DepartureBoardImpl impl) {
        this.impl = impl;
    }

    public List<Departure> getDepartures() {
        return impl.getDepartures();
    }

    @Override
    public boolean equals(Object o) {
        // Two boards are equal only when both are DepartureBoard instances whose impls compare
        // equal.
        return o != null && o.getClass() == getClass() && impl.equals(((DepartureBoard) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
