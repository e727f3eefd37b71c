/*
 * Wraps a CityCoverageRequestImpl and hands it up to the AbstractRequest constructor. The static
 * block gives the impl class a converter that makes a new wrapper on each call. UpdateType picks
 * which cities to return: new, updated or all.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.CityCoverageRequestImpl;

/** A request for the cities covered by transit data. */
public final class CityCoverageRequest extends AbstractRequest {
    static {
        CityCoverageRequestImpl.setAccessor(new ImplConverter<CityCoverageRequest, CityCoverageRequestImpl>() {
            @Override
            public CityCoverageRequest convert(CityCoverageRequestImpl impl) {
                return new CityCoverageRequest(impl);
            }
        });
    }

    CityCoverageRequest(CityCoverageRequestImpl impl) {
        super(impl);
    }

    /** Which cities to return. */
    public enum UpdateType {
        NEW, UPDATED, ALL
    }
}
