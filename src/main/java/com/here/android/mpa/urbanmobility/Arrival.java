/*
 * Wraps an ArrivalImpl: each getter passes straight to it, and equality and hashing both go by it.
 * The static block gives ArrivalImpl a converter that builds a new wrapper on each call.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.ArrivalImpl;

/** An arrival at a station or place. */
public class Arrival {
    final ArrivalImpl impl;

    static {
        ArrivalImpl.setArrivalFactory(new ImplConverter<Arrival, ArrivalImpl>() {
            @Override
            public Arrival convert(ArrivalImpl impl) {
                return new Arrival(impl);
            }
        });
    }

    Arrival(ArrivalImpl impl) {
        this.impl = impl;
    }

    public RealTimeInfo getRealTimeInfo() {
        return impl.getRealTimeInfo();
    }

    public AccessPoint getAccessPoint() {
        return impl.getAccessPoint();
    }

    public Station getStation() {
        return impl.getStation();
    }

    public Place getPlace() {
        return impl.getPlace();
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same class, so an Arrival never equals a Departure, even when their
        // impls are equal.
        return o != null && o.getClass() == getClass() && impl.equals(((Arrival) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
