/*
 * Wraps a MissingCoverageImpl, which serves only equality and hashing because the class has no
 * getters. The static block gives the impl class a converter that builds a new wrapper on each
 * call.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.MissingCoverageImpl;

/** What a city's transit data lacks. */
public final class MissingCoverage {
    final MissingCoverageImpl impl;

    static {
        MissingCoverageImpl.setWrapperFactory(new ImplConverter<MissingCoverage, MissingCoverageImpl>() {
            @Override
            public MissingCoverage convert(MissingCoverageImpl impl) {
                return new MissingCoverage(impl);
            }
        });
    }

    MissingCoverage(MissingCoverageImpl impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && impl.equals(((MissingCoverage) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
