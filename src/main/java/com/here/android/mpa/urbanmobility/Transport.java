/*
 * Wraps a TransportImpl, and getColor passes straight to it. Equality and hashing go by the impl.
 * The static block gives the impl class a converter that builds a new Transport on each call.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.TransportImpl;

/** A transport line. */
public final class Transport {
    final TransportImpl impl;

    static {
        TransportImpl.setWrapperFactory(new ImplConverter<Transport, TransportImpl>() {
            @Override
            public Transport convert(TransportImpl impl) {
                return new Transport(impl);
            }
        });
    }

    Transport(TransportImpl impl) {
        this.impl = impl;
    }

    public int getColor() {
        // Returns the impl's int as it is; nothing here converts its format.
        return impl.getColor();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && impl.equals(((Transport) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
