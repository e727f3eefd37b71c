/*
 * Wraps the impl of a city coverage answer: getCities passes straight to it, and equals and
 * hashCode go by it. The static block runs once, when this class is initialized, and gives the
 * impl class a converter that builds a new wrapper on each call.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.CityCoverageResultImpl;
import java.util.List;

/** The cities a city coverage request found. */
public final class CityCoverageResult {
    final CityCoverageResultImpl impl;

    static {
        CityCoverageResultImpl.setAccessor(new ImplConverter<CityCoverageResult, CityCoverageResultImpl>() {
            @Override
            public CityCoverageResult convert(CityCoverageResultImpl impl) {
                return new CityCoverageResult(impl);
            }
        });
    }

    CityCoverageResult(CityCoverageResultImpl impl) {
        this.impl = impl;
    }

    /**
     * Returns the impl's list as it is and adds no copy of its own.
     */
    public List<City> getCities() {
        return impl.getCities();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && impl.equals(((CityCoverageResult) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
