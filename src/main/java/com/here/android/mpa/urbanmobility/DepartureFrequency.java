/*
 * Wraps a DepartureFrequencyImpl and has no getters, so the impl serves only equality and hashing
 * here. The static block gives the impl class a converter that builds a new wrapper on each call.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.DepartureFrequencyImpl;

/** How often a departure repeats. */
public final class DepartureFrequency {
    final DepartureFrequencyImpl impl;

    static {
        DepartureFrequencyImpl.setDepartureFrequencyFactory(new ImplConverter<DepartureFrequency, DepartureFrequencyImpl>() {
            @Override
            public DepartureFrequency convert(DepartureFrequencyImpl impl) {
                return new DepartureFrequency(impl);
            }
        });
    }

    DepartureFrequency(DepartureFrequencyImpl impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object o) {
        // Demands the same class and equal impls, so hashCode stays consistent with equals.
        return o != null && o.getClass() == getClass() && impl.equals(((DepartureFrequency) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
