/*
 * Keeps the time of an alternative departure and wraps itself in the public AlternativeDeparture
 * through the converter that setConverter stores. The static block registers AlternativeDeparture
 * before that converter is needed.
 */
package com.nokia.maps.urbanmobility;

import urban.transit.service.api.client.model.AlternativeDepartureData;

import com.here.android.mpa.urbanmobility.AlternativeDeparture;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.Date;

/**
 * Another time the same departure leaves.
 */
public class AlternativeDepartureImpl {

    static {
        ClassRegistry.register(AlternativeDeparture.class);
    }

    private static ImplConverter<AlternativeDeparture, AlternativeDepartureImpl> converter;

    private final Date time;

    public AlternativeDepartureImpl(AlternativeDepartureData data) {
        // The Date reference is stored as given, so a later change to the data's Date object also
        // changes this time.
        time = data.time;
    }

    /**
     * A null impl gives null without using the converter.
     */
    static AlternativeDeparture toAlternativeDeparture(AlternativeDepartureImpl impl) {
        return impl != null ? converter.convert(impl) : null;
    }

    public static void setConverter(ImplConverter<AlternativeDeparture, AlternativeDepartureImpl> alternativeConverter) {
        converter = alternativeConverter;
    }

    @Override
    public boolean equals(Object o) {
        // Date.equals compares the millisecond instant, so two impls with equal times are equal
        // even when they were built from different data objects.
        return this == o || (o != null && AlternativeDepartureImpl.class == o.getClass()
                && time.equals(((AlternativeDepartureImpl) o).time));
    }

    @Override
    public int hashCode() {
        return time.hashCode();
    }
}
