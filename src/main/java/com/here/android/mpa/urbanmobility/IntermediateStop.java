/*
 * Wraps an IntermediateStopImpl, and equality and hashing go by it. The static block registers
 * both directions with the impl class. An ImplCache returns the impl held by a wrapper, and an
 * ImplConverter builds a new wrapper around an impl. The impl side can therefore move between the
 * two types either way.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.IntermediateStopImpl;

/** A stop a section passes between its departure and its arrival. */
public final class IntermediateStop {
    final IntermediateStopImpl impl;

    static {
        IntermediateStopImpl.setConverter(new ImplCache<IntermediateStop, IntermediateStopImpl>() {
            @Override
            public IntermediateStopImpl get(IntermediateStop stop) {
                // Reads the package-private field straight off the wrapper, which is why the cache
                // is defined in this package.
                return stop.impl;
            }
        }, new ImplConverter<IntermediateStop, IntermediateStopImpl>() {
            @Override
            public IntermediateStop convert(IntermediateStopImpl impl) {
                return new IntermediateStop(impl);
            }
        });
    }

    IntermediateStop(IntermediateStopImpl impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && impl.equals(((IntermediateStop) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
