/*
 * Wraps an ExploredCoverageImpl and exposes no getters, so equality and hashing are all that reach
 * the impl. The static block gives the impl class a converter that builds a new wrapper on each
 * call.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.ExploredCoverageImpl;

/** Stations and transports of an explored area. */
public final class ExploredCoverage {
    final ExploredCoverageImpl impl;

    static {
        ExploredCoverageImpl.setExploredCoverageFactory(new ImplConverter<ExploredCoverage, ExploredCoverageImpl>() {
            @Override
            public ExploredCoverage convert(ExploredCoverageImpl impl) {
                return new ExploredCoverage(impl);
            }
        });
    }

    ExploredCoverage(ExploredCoverageImpl impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only to another ExploredCoverage whose impl compares equal.
        return o != null && o.getClass() == getClass() && impl.equals(((ExploredCoverage) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
