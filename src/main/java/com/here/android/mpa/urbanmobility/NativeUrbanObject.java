/*
 * Wraps a NativeUrbanWrapper, and equality and hashing go by it. The static block registers a
 * cache that reads a wrapper's impl and a converter that builds a plain NativeUrbanObject. The
 * converter never builds a subclass such as ParkAndRideRouteOptions, and the exact-class equality
 * keeps such a subclass unequal to a plain object over the same impl.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.NativeUrbanWrapper;

/** Options held by the transit client's native side. */
public class NativeUrbanObject {
    final NativeUrbanWrapper impl;

    static {
        NativeUrbanWrapper.setWrappers(new ImplCache<NativeUrbanObject, NativeUrbanWrapper>() {
            @Override
            public NativeUrbanWrapper get(NativeUrbanObject object) {
                // Reads the impl of any instance, subclasses included, since they share this
                // field.
                return object.impl;
            }
        }, new ImplConverter<NativeUrbanObject, NativeUrbanWrapper>() {
            @Override
            public NativeUrbanObject convert(NativeUrbanWrapper impl) {
                return new NativeUrbanObject(impl);
            }
        });
    }

    NativeUrbanObject(NativeUrbanWrapper impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && impl.equals(((NativeUrbanObject) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
