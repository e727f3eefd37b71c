/*
 * Wraps an address impl, gives its coordinate and compares by impl; its static block registers a
 * converter that builds a new Address around an impl.
 */
package com.here.android.mpa.urbanmobility;

import com.here.android.mpa.common.GeoCoordinate;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.AddressImpl;

/** The address of a place. */
public final class Address {
    final AddressImpl impl;

    static {
        AddressImpl.setConverter(new ImplConverter<Address, AddressImpl>() {
            @Override
            public Address convert(AddressImpl impl) {
                return new Address(impl);
            }
        });
    }

    Address(AddressImpl impl) {
        this.impl = impl;
    }

    public GeoCoordinate getCoordinate() {
        return impl.getCoordinate();
    }

    @Override
    public boolean equals(Object o) {
        // Requires a non-null object of exactly this class before comparing impls, so the cast
        // cannot fail.
        return o != null && o.getClass() == getClass() && impl.equals(((Address) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
