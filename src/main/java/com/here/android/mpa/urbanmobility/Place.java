/*
 * Wraps a PlaceResult: getAddress and getName pass straight to it, and equality and hashing go by
 * it. Station extends this class and stores its StationImpl in the same field. The static block's
 * converter always builds a plain Place.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.PlaceResult;

/** A place of the transit network. */
public class Place {
    final PlaceResult impl;

    static {
        PlaceResult.setAccessor(new ImplConverter<Place, PlaceResult>() {
            @Override
            public Place convert(PlaceResult impl) {
                return new Place(impl);
            }
        });
    }

    Place(PlaceResult impl) {
        this.impl = impl;
    }

    public Address getAddress() {
        return impl.getAddress();
    }

    public String getName() {
        return impl.getName();
    }

    @Override
    public boolean equals(Object o) {
        // Exact class match, so a Place never equals a Station even over the same impl.
        return o != null && o.getClass() == getClass() && impl.equals(((Place) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
