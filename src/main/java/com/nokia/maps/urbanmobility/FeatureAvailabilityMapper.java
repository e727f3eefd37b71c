/*
 * Maps an optional Boolean to FeatureAvailability: an absent value gives UNKNOWN, true gives YES
 * and false gives NO.
 */
package com.nokia.maps.urbanmobility;

import transit.mobility.client.api.core.model.OptionalValue;

import com.here.android.mpa.urbanmobility.FeatureAvailability;

public class FeatureAvailabilityMapper {

    /**
     * The argument itself must be non-null; only its contents may be absent.
     */
    public static FeatureAvailability toFeatureAvailability(OptionalValue<Boolean> optionalValue) {
        if (!optionalValue.isPresent()) {
            return FeatureAvailability.UNKNOWN;
        } else if (optionalValue.get()) {
            return FeatureAvailability.YES;
        } else {
            return FeatureAvailability.NO;
        }
    }

}
