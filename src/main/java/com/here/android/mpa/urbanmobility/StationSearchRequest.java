/*
 * Wraps a StationSearchRequestImpl and hands it up to the AbstractRequest constructor. The static
 * block gives the impl class a converter that builds a new wrapper on each call.
 * NameMatchingMethod chooses fuzzy or strict matching of station names.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.StationSearchRequestImpl;

/** A request for stations. */
public final class StationSearchRequest extends AbstractRequest {
    static {
        StationSearchRequestImpl.setRequestConverter(new ImplConverter<StationSearchRequest, StationSearchRequestImpl>() {
            @Override
            public StationSearchRequest convert(StationSearchRequestImpl impl) {
                return new StationSearchRequest(impl);
            }
        });
    }

    StationSearchRequest(StationSearchRequestImpl impl) {
        super(impl);
    }

    /** How a station name is matched. */
    public enum NameMatchingMethod {
        FUZZY, STRICT
    }
}
