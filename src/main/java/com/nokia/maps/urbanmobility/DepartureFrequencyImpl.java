package com.nokia.maps.urbanmobility;

import urban.transit.service.api.client.model.FrequencyData;

import com.here.android.mpa.urbanmobility.DepartureFrequency;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

/**
 * Departure frequency values copied from FrequencyData; all four are plain ints.
 */
public class DepartureFrequencyImpl {
    private int minInterval;
    private int maxInterval;

    private int minFrequency;
    private int maxFrequency;

    private static ImplConverter<DepartureFrequency, DepartureFrequencyImpl> departureFrequencyFactory;

    static {
        ClassRegistry.register(DepartureFrequency.class);
    }

    protected DepartureFrequencyImpl(FrequencyData sdkFreq) {
        // A missing value is stored as -1, so every getter can return -1. Callers must treat -1 as
        // absent rather than as a real interval or frequency.
        this.minInterval = sdkFreq.minInterval.or(-1);
        this.maxInterval = sdkFreq.maxInterval.or(-1);
        this.minFrequency = sdkFreq.minFrequency.or(-1);
        this.maxFrequency = sdkFreq.maxFrequency.or(-1);
    }

    /**
     * Returns the public wrapper created by the converter, or null for a null implementation.
     */
    static DepartureFrequency toDepartureFrequency(DepartureFrequencyImpl departureFrequencyImpl) {
        return (departureFrequencyImpl != null) ? departureFrequencyFactory.convert(departureFrequencyImpl) : null;
    }

    /**
     * Sets the converter used to create public wrappers.
     */
    public static void setDepartureFrequencyFactory(ImplConverter<DepartureFrequency, DepartureFrequencyImpl> converter) {
        departureFrequencyFactory = converter;
    }

    /**
     * Returns the min frequency associated with this departure
     *
     * @return Min frequency
     */
    public int getMinFrequency() {
        return minFrequency;
    }

    /**
     * Returns min interval associated with this departure
     *
     * @return Min interval
     */
    public int getMinInterval() {
        // Returns -1 when the data had no minimum interval.
        return minInterval;
    }

    /**
     * Returns the max frequency associated with this departure
     *
     * @return Max frequency
     */
    public int getMaxFrequency() {
        return maxFrequency;
    }

    /**
     * Returns the max interval associated with this departure
     *
     * @return Max interval
     */
    public int getMaxInterval() {
        return maxInterval;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // Only exact DepartureFrequencyImpl instances compare equal.
        if ((other == null) || (other.getClass() != DepartureFrequencyImpl.class)) {
            return false;
        }

        DepartureFrequencyImpl that = (DepartureFrequencyImpl) other;
        return this.minInterval == that.minInterval && this.maxInterval == that.maxInterval
                && this.minFrequency == that.minFrequency && this.maxFrequency == that.maxFrequency;
    }

    @Override
    public int hashCode() {
        // With all four values at -1, the steps give -1, then 31*-1-1 = -32, then -993, then
        // -30784.
        int result = minInterval;
        result = 31 * result + maxInterval;
        result = 31 * result + minFrequency;
        result = 31 * result + maxFrequency;
        return result;
    }
}
