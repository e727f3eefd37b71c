package com.nokia.maps.urbanmobility;

import mobility.transit.sdk.client.api.model.CityCoverageResponse;

/** Base of the urban results; subclasses compare their own fields. */
public abstract class AbstractUrbanResult {

    protected AbstractUrbanResult(CityCoverageResponse response) {
    }

    @Override
    public boolean equals(Object o) {
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
