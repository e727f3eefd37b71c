/*
 * Wraps the adapter of a multi-board answer: getStations passes straight to it, and equality and
 * hashing go by it. The static block gives the adapter class a converter that builds a new wrapper
 * on each call.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.MultiBoardResultAdapter;
import java.util.Collection;

/** The stations, with their departure boards, a multi-board request found. */
public final class MultiBoardResult {
    final MultiBoardResultAdapter impl;

    static {
        MultiBoardResultAdapter.setResultConverter(new ImplConverter<MultiBoardResult, MultiBoardResultAdapter>() {
            @Override
            public MultiBoardResult convert(MultiBoardResultAdapter impl) {
                return new MultiBoardResult(impl);
            }
        });
    }

    MultiBoardResult(MultiBoardResultAdapter impl) {
        this.impl = impl;
    }

    /**
     * Each element is a StationWithDepartureBoard, so a caller gets the station and its board from
     * one object. The Collection type promises no order.
     */
    public Collection<StationWithDepartureBoard> getStations() {
        return impl.getStations();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && impl.equals(((MultiBoardResult) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
