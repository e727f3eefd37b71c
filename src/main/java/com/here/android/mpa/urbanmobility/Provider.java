/*
 * Wraps a ProviderImpl and keeps it only for equality and hashing. The static block gives
 * ProviderImpl a converter that builds a new Provider on each call.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.ProviderImpl;

/** A provider of transit data. */
public final class Provider {
    final ProviderImpl impl;

    static {
        ProviderImpl.setAccessor(new ImplConverter<Provider, ProviderImpl>() {
            @Override
            public Provider convert(ProviderImpl impl) {
                return new Provider(impl);
            }
        });
    }

    Provider(ProviderImpl impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && impl.equals(((Provider) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
