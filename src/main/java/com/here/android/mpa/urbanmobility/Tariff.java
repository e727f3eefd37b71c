/*
 * Wraps a TariffImpl and keeps it only for equality and hashing. The static block gives TariffImpl
 * a converter that builds a new Tariff on each call.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.TariffImpl;

/** The fares of a route. */
public final class Tariff {
    final TariffImpl impl;

    static {
        TariffImpl.setConverter(new ImplConverter<Tariff, TariffImpl>() {
            @Override
            public Tariff convert(TariffImpl impl) {
                return new Tariff(impl);
            }
        });
    }

    Tariff(TariffImpl impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && impl.equals(((Tariff) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
