package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplCache;
import com.nokia.maps.urbanmobility.AbstractUrbanRequest2;

/** Base of the transit requests. */
public abstract class AbstractRequest {
    final AbstractUrbanRequest2 impl;

    static {
        AbstractUrbanRequest2.initConverters(new ImplCache<AbstractRequest, AbstractUrbanRequest2>() {
            @Override
            public AbstractUrbanRequest2 get(AbstractRequest request) {
                return request.impl;
            }
        }, null);
    }

    AbstractRequest(AbstractUrbanRequest2 impl) {
        this.impl = impl;
    }
}
