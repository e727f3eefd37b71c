/*
 * Wraps a CityImpl, and getName passes straight to it. Equality and hashing go by the impl. The
 * static block gives CityImpl a converter that makes a new City on each call, so two wrappers of
 * one impl are distinct objects that still compare equal.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.CityImpl;

/** A city covered by transit data. */
public final class City {
    final CityImpl impl;

    static {
        CityImpl.setAccessor(new ImplConverter<City, CityImpl>() {
            @Override
            public City convert(CityImpl impl) {
                return new City(impl);
            }
        });
    }

    City(CityImpl impl) {
        this.impl = impl;
    }

    public String getName() {
        return impl.getName();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && impl.equals(((City) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
