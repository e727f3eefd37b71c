/*
 * Checks that a coordinate is turned into a country code and unit system, and that a CountryInfo
 * built from a code alone picks its unit system and compares by that code. The Geocoder is
 * replaced by the CountryGeocoder shadow, so no network is used. Before each test the map engine
 * is started. lookUp then sends an asynchronous request and runs the main looper until the
 * callback has put an answer into the shared list.
 */
package com.here.android.mpa.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CountryInfoTest.CountryGeocoder.class)
public class CountryInfoTest {

    /** An address service that knows one country: west of 30°W is the US, elsewhere is sea. */
    @Implements(Geocoder.class)
    public static class CountryGeocoder {
        /**
         * Longitude alone decides the answer, and maxResults is ignored. Exactly -30 still counts
         * as US, because only values strictly greater than -30 give an empty list.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            if (longitude > -30) {
                return Collections.emptyList();
            }
            Address address = new Address(Locale.US);
            address.setCountryCode("US");
            return Collections.singletonList(address);
        }
    }

    /**
     * Each callback adds one pair of info and error, and lookUp takes the oldest pair out, so the
     * pairs queue in the order they arrive.
     */
    private final List<Object[]> answers = new ArrayList<>();

    @Before
    public void startEngine() {
        // The init error listener does nothing, so a failed start shows up only later, in the
        // lookups.
        MapEngine.getInstance().init(new ApplicationContext(RuntimeEnvironment.getApplication()), error -> { });
    }

    private Object[] lookUp(double latitude, double longitude) throws InterruptedException {
        CountryInfo.getCountryInfo(new GeoCoordinate(latitude, longitude),
                (info, error) -> answers.add(new Object[]{info, error}), Request.Connectivity.DEFAULT);
        // The loop polls at most 300 times, sleeping 10 ms each time, which is about three
        // seconds. If no answer has come by then, remove(0) throws IndexOutOfBoundsException and
        // the test fails.
        for (int i = 0; i < 300 && answers.isEmpty(); i++) {
            // Idling runs the tasks queued on the main looper, and the sleep gives work on other
            // threads time to post its result.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answers.remove(0);
    }

    @Test
    public void positionGivesItsCountryAndUnitSystem() throws Exception {
        // Longitude -74.006 is west of -30, so the shadow answers with a US address.
        Object[] answer = lookUp(40.7128, -74.006);
        assertEquals(ErrorCode.NONE, answer[1]);
        CountryInfo info = (CountryInfo) answer[0];
        assertEquals("US", info.getCode());
        assertEquals(NavigationManager.UnitSystem.IMPERIAL_US, info.getUnitSystem());

        // Longitude 0 is east of -30, so the shadow gives no address and the lookup must report
        // NOT_FOUND with no info.
        answer = lookUp(0, 0);
        assertNull(answer[0]);
        assertEquals(ErrorCode.NOT_FOUND, answer[1]);
    }

    @Test
    public void unitSystemAndEqualityFollowTheCode() {
        // GB and US are told apart here: GB gives IMPERIAL, while US gave IMPERIAL_US above.
        assertEquals(NavigationManager.UnitSystem.IMPERIAL, new CountryInfo("GB").getUnitSystem());
        assertEquals(NavigationManager.UnitSystem.METRIC, new CountryInfo("DE").getUnitSystem());
        assertEquals(new CountryInfo("DE"), new CountryInfo("DE"));
        assertEquals(new CountryInfo("DE").hashCode(), new CountryInfo("DE").hashCode());
        assertNotEquals(new CountryInfo("DE"), new CountryInfo("FR"));
    }
}
