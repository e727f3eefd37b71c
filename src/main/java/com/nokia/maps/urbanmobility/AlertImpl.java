/*
 * Keeps only an alert's info text and wraps itself in the public Alert through the converter that
 * setConverter stores. Equality and hash follow that text.
 */
package com.nokia.maps.urbanmobility;

import mobility.transit.sdk.client.api.model.AlertData;

import com.here.android.mpa.urbanmobility.Alert;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

/**
 * A service alert read from AlertData.
 */
public class AlertImpl {

    static {
        ClassRegistry.register(Alert.class);
    }

    private static ImplConverter<Alert, AlertImpl> converter;

    private final String info;

    public AlertImpl(AlertData data) {
        info = data.info;
    }

    /**
     * A null impl gives null. Otherwise the converter must already be set.
     */
    static Alert unwrap(AlertImpl impl) {
        return impl != null ? converter.convert(impl) : null;
    }

    public static void setConverter(ImplConverter<Alert, AlertImpl> alertConverter) {
        converter = alertConverter;
    }

    @Override
    public boolean equals(Object o) {
        // The exact-class check means subclass instances never compare equal.
        return this == o || (o != null && AlertImpl.class == o.getClass() && info.equals(((AlertImpl) o).info));
    }

    @Override
    public int hashCode() {
        return info.hashCode();
    }
}
