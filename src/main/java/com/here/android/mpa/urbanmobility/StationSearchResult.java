/*
 * Wraps the impl of a station search answer: getStations passes straight to it, and equality and
 * hashing go by it. The static block gives the impl class a converter that builds a new wrapper on
 * each call.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.StationSearchResultImpl;
import java.util.List;

/** The stations a station search found. */
public final class StationSearchResult {
    final StationSearchResultImpl impl;

    static {
        StationSearchResultImpl.setConverter(new ImplConverter<StationSearchResult, StationSearchResultImpl>() {
            @Override
            public StationSearchResult convert(StationSearchResultImpl impl) {
                return new StationSearchResult(impl);
            }
        });
    }

    StationSearchResult(StationSearchResultImpl impl) {
        this.impl = impl;
    }

    /**
     * Returns the impl's list as it is; nothing here copies or filters it.
     */
    public List<Station> getStations() {
        return impl.getStations();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && impl.equals(((StationSearchResult) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
