/*
 * Checks that the integer codes passed to TrafficSign's constructor decode into its enum fields
 * and its transport-type set, and that its text fields are kept as given.
 */
package com.here.android.mpa.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.EnumSet;

public class TrafficSignTest {

    @Test
    public void nativeValuesAreDecoded() {
        GeoCoordinate where = new GeoCoordinate(52.5, 13.4);
        TrafficSign sign = new TrafficSign(where, 7, 3, 1, 2, 3, 9, new int[]{1, 4, 64}, 2,
                "80", "2h", "500m", "Mo-Fr");
        assertEquals(TrafficSign.Category.WARNING_SIGN, sign.category);
        assertEquals(TrafficSign.SubCategory.PRIORITY_SIGN, sign.subCategory);
        assertEquals(TrafficSign.Location.LEFT, sign.location);
        assertEquals(TrafficSign.Direction.BOTH, sign.direction);
        assertEquals(TrafficSign.WeatherAffects.SNOW, sign.weatherAffects);
        // 64 is no known transport bit and reads as NONE
        assertEquals(EnumSet.of(TrafficSign.TransportType.TRUCK, TrafficSign.TransportType.BUS,
                TrafficSign.TransportType.NONE), sign.applicableForTransportTypes);
        // Of the four trailing strings, validityTime must hold the last one and duration the
        // second one.
        assertEquals("Mo-Fr", sign.validityTime);
        assertEquals("2h", sign.duration);
    }
}
