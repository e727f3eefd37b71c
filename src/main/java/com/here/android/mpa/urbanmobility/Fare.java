/*
 * Wraps a FareImpl and keeps it only for equality and hashing. The static block gives FareImpl a
 * converter that builds a new Fare on each call.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.FareImpl;

/** A fare of a route or section. */
public final class Fare {
    final FareImpl impl;

    static {
        FareImpl.setFareFactory(new ImplConverter<Fare, FareImpl>() {
            @Override
            public Fare convert(FareImpl impl) {
                return new Fare(impl);
            }
        });
    }

    Fare(FareImpl impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && impl.equals(((Fare) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
