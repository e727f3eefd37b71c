/*
 * A Station that also returns its departure board by reading the inherited impl field as a
 * StationWithDepartureBoardImpl. The constructor accepts only that type, so the cast holds for
 * every instance. The static block registers a converter that builds new wrappers.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.StationWithDepartureBoardImpl;

/** A station with its departure board. */
public final class StationWithDepartureBoard extends Station {
    static {
        StationWithDepartureBoardImpl.setConverter(new ImplConverter<StationWithDepartureBoard, StationWithDepartureBoardImpl>() {
            @Override
            public StationWithDepartureBoard convert(StationWithDepartureBoardImpl impl) {
                return new StationWithDepartureBoard(impl);
            }
        });
    }

    StationWithDepartureBoard(StationWithDepartureBoardImpl impl) {
        super(impl);
    }

    public DepartureBoard getDepartureBoard() {
        return ((StationWithDepartureBoardImpl) impl).getDepartureBoard();
    }
}
