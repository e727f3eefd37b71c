/*
 * Checks that a truck-restriction notification built from engine data decodes raw restriction
 * codes into typed TruckRestriction values and compares by value. notification() builds a single
 * info with road element "A1", the given distance and three restrictions. It wraps this into the
 * public type, and the tests read it back through the public API.
 */
package com.here.android.mpa.guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.here.android.mpa.routing.TruckRestriction;
import com.nokia.maps.RoadElementImpl;
import com.nokia.maps.TruckEngine;
import com.nokia.maps.TruckRestrictionNotificationImpl;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TruckRestrictionNotificationTest {

    private static TruckRestrictionNotification notification(boolean onRoute, int distance) {
        // The assertions below expect these decodings: the first restriction is a HEIGHT with
        // value 400, the second is hazardous goods with hazmat, trailer and weather kinds, and the
        // third uses 99 throughout, which no kind matches.
        List<TruckEngine.Restriction> restrictions = Arrays.asList(
                new TruckEngine.Restriction(1, 0, 0, 0, 400, true),
                new TruckEngine.Restriction(8, 7, 2, 2, 0, false),
                new TruckEngine.Restriction(99, 99, 99, 99, 0, false));
        TruckEngine.Info info = new TruckEngine.Info(new RoadElementImpl("A1"), distance, restrictions);
        return TruckRestrictionNotificationImpl.wrap(TruckEngine.notification(onRoute, Collections.singletonList(info)));
    }

    @Test
    public void restrictionsDecodeToTheirKinds() {
        // The distance passed in comes back unchanged from getDistance.
        TruckRestrictionNotification notification = notification(true, 300);
        assertTrue(notification.isOnRoute());
        TruckRestrictionsInfo info = notification.getTruckRestrictionsInfos().get(0);
        assertEquals(300, info.getDistance());
        assertEquals("A1", info.getRoadElement().getRoadName());

        List<TruckRestriction> restrictions = info.getTruckRestrictions();
        TruckRestriction height = restrictions.get(0);
        assertEquals(TruckRestriction.Type.HEIGHT, height.getType());
        assertTrue(height.hasValue());
        assertEquals(400, height.getValue());
        // A height restriction carries a value but reports no hazmat.
        assertFalse(height.hasHazMat());

        TruckRestriction goods = restrictions.get(1);
        assertEquals(TruckRestriction.Type.HAZARDOUS_GOODS, goods.getType());
        assertEquals(TruckRestriction.HazMat.RADIOACTIVE, goods.getHazMat());
        assertEquals(TruckRestriction.TrailerType.FULL_TRAILER, goods.getTrailerType());
        assertEquals(TruckRestriction.WeatherType.SNOW, goods.getWeatherType());
        assertTrue(goods.hasHazMat() && goods.hasTrailerType() && goods.hasWeatherType());
        assertFalse(goods.hasValue());

        TruckRestriction unknown = restrictions.get(2);
        // Unknown codes fall back to NONE in every field, and every has-method reports false,
        // instead of throwing.
        assertEquals(TruckRestriction.Type.NONE, unknown.getType());
        assertEquals(TruckRestriction.HazMat.NONE, unknown.getHazMat());
        assertEquals(TruckRestriction.TrailerType.NONE, unknown.getTrailerType());
        assertEquals(TruckRestriction.WeatherType.NONE, unknown.getWeatherType());
        assertFalse(unknown.hasHazMat() || unknown.hasTrailerType() || unknown.hasWeatherType());
    }

    @Test
    public void notificationsOfEqualDataAreEqual() {
        // Equality goes by content. Two notifications built apart from the same data are equal and
        // share a hash code, while a one-metre change in distance or a different onRoute flag
        // makes them unequal.
        assertEquals(notification(true, 300), notification(true, 300));
        assertEquals(notification(true, 300).hashCode(), notification(true, 300).hashCode());
        assertNotEquals(notification(true, 300), notification(true, 301));
        assertNotEquals(notification(true, 300), notification(false, 300));
    }
}
