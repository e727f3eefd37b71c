/*
 * Wraps an alternative-departure impl and uses it only for identity, with equals and hashCode
 * forwarding to it; the static block registers a converter that wraps impls.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.AlternativeDepartureImpl;

/** Another time a departure leaves. */
public final class AlternativeDeparture {
    final AlternativeDepartureImpl impl;

    static {
        AlternativeDepartureImpl.setConverter(new ImplConverter<AlternativeDeparture, AlternativeDepartureImpl>() {
            @Override
            public AlternativeDeparture convert(AlternativeDepartureImpl impl) {
                return new AlternativeDeparture(impl);
            }
        });
    }

    AlternativeDeparture(AlternativeDepartureImpl impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object o) {
        // Checks for null first, since getClass on null would throw, then requires the exact class
        // so the cast holds before comparing impls.
        return o != null && o.getClass() == getClass() && impl.equals(((AlternativeDeparture) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
