/*
 * Extends Arrival with getTransport, which reads the inherited impl field as a DepartureImpl. The
 * constructor accepts only a DepartureImpl, so that cast holds for every Departure. The static
 * block registers a converter that builds new wrappers.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.DepartureImpl;

/** A departure from a station or place. */
public final class Departure extends Arrival {
    static {
        DepartureImpl.setDepartureFactory(new ImplConverter<Departure, DepartureImpl>() {
            @Override
            public Departure convert(DepartureImpl impl) {
                return new Departure(impl);
            }
        });
    }

    Departure(DepartureImpl impl) {
        super(impl);
    }

    public Transport getTransport() {
        return ((DepartureImpl) impl).getTransport();
    }
}
