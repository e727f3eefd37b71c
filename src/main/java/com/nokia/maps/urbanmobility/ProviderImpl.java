/*
 * Holds only a provider id taken from ProviderData. Equality and hashing rest on that id alone,
 * and unwrap maps to the public Provider through the static accessor that setAccessor installs.
 */
package com.nokia.maps.urbanmobility;

import mobility.transit.sdk.client.api.model.ProviderData;

import com.here.android.mpa.urbanmobility.Provider;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

/**
 * {@hide} Do not show doc
 */
public class ProviderImpl {

    static {
        ClassRegistry.register(Provider.class);
    }

    public ProviderImpl(ProviderData providerData) {
        // equals and hashCode call methods on this id, so a null providerId in the data would make
        // them throw NullPointerException.
        providerId = providerData.providerId;
    }

    static Provider unwrap(ProviderImpl inProvider) {
        return inProvider == null ? null : accessor.convert(inProvider);
    }

    public String getProviderId() {
        return providerId;
    }

    /**
     * Sets the ImplConverter instance.
     *
     * @param accessor the ImplConverter instance
     */
    public static void setAccessor(ImplConverter<Provider, ProviderImpl> accessor) {
        ProviderImpl.accessor = accessor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means subclass instances are never equal to this one.
        if (o != null && ProviderImpl.class == o.getClass()) {
            ProviderImpl that = (ProviderImpl) o;
            return providerId.equals(that.providerId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return providerId.hashCode();
    }

    private String providerId;

    private static ImplConverter<Provider, ProviderImpl> accessor;

}
