/*
 * Wraps a DepartureBoardRequestImpl and hands it up to the AbstractRequest constructor. The static
 * block gives the impl class a converter that makes a new request wrapper each time it is called.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.DepartureBoardRequestImpl;

/** A request for the departures of a station. */
public final class DepartureBoardRequest extends AbstractRequest {
    static {
        DepartureBoardRequestImpl.setDepartureBoardRequestFactory(new ImplConverter<DepartureBoardRequest, DepartureBoardRequestImpl>() {
            @Override
            public DepartureBoardRequest convert(DepartureBoardRequestImpl impl) {
                return new DepartureBoardRequest(impl);
            }
        });
    }

    DepartureBoardRequest(DepartureBoardRequestImpl impl) {
        super(impl);
    }
}
