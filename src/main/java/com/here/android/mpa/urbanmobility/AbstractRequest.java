/*
 * Base class for transit requests that each wrap a request impl; its static block registers with
 * the impl class a getter that returns a request's impl.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplCache;
import com.nokia.maps.urbanmobility.BaseUrbanRequest;

/** Base of the transit requests. */
public abstract class AbstractRequest {
    final BaseUrbanRequest impl;

    static {
        // Passes null as the second argument, so only the getter is registered here.
        BaseUrbanRequest.initConverters(new ImplCache<AbstractRequest, BaseUrbanRequest>() {
            @Override
            public BaseUrbanRequest get(AbstractRequest request) {
                return request.impl;
            }
        }, null);
    }

    /**
     * Package-private, so subclasses must live in this package.
     */
    AbstractRequest(BaseUrbanRequest impl) {
        this.impl = impl;
    }
}
