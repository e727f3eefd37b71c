/*
 * Wraps a MultiBoardRequestAdapter and hands it up to the AbstractRequest constructor. The static
 * block gives the adapter class a converter that makes a new request wrapper on each call.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.MultiBoardRequestAdapter;

/** A request for the departure boards of several stations. */
public final class MultiBoardRequest extends AbstractRequest {
    static {
        MultiBoardRequestAdapter.setRequestConverter(new ImplConverter<MultiBoardRequest, MultiBoardRequestAdapter>() {
            @Override
            public MultiBoardRequest convert(MultiBoardRequestAdapter impl) {
                return new MultiBoardRequest(impl);
            }
        });
    }

    MultiBoardRequest(MultiBoardRequestAdapter impl) {
        super(impl);
    }
}
