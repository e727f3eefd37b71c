/*
 * Checks the isoline router's asynchronous calculation, its cancellation, and the value semantics
 * of plans, options and error ids. plan() asks for distance ranges of 1000 and 3000 around START.
 * The listener appends the isolines it gets to result and keeps the latest error, so each test
 * reads both once the main looper has run or cancel has reported.
 */
package com.here.android.mpa.isoline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolygon;
import com.here.android.mpa.routing.RouteWaypoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IsolineRouterTest {
    private final List<Isoline> result = new ArrayList<>();
    private IsolineError error;
    private final IsolineRouter.Listener listener = new IsolineRouter.Listener() {
        @Override
        public void onCalculateIsolineFinished(List<Isoline> isolines, IsolineError isolineError) {
            // A null list, as on cancel, leaves result unchanged.
            if (isolines != null) {
                result.addAll(isolines);
            }
            error = isolineError;
        }
    };

    private static final GeoCoordinate START = new GeoCoordinate(52.52, 13.405);

    private IsolinePlan plan() {
        return new IsolinePlan().setStart(new RouteWaypoint(START))
                .setRangeType(IsolinePlan.RangeType.DISTANCE).setRanges(Arrays.asList(1000, 3000));
    }

    @Test
    public void oneAreaPerRangeAroundTheStart() {
        IsolineRouter router = new IsolineRouter();
        router.calculateIsoline(plan(), listener);
        // The router stays busy until the main looper runs the delivery.
        assertTrue(router.isBusy());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(router.isBusy());
        assertEquals(IsolineError.NONE, error);
        assertEquals(2, result.size());
        // The second isoline belongs to the 3000 range. Each point of its first polygon must be
        // 3000 m from START within 30 m, which is 1%.
        GeoPolygon outer = result.get(1).getComponents().get(0);
        float[] metres = new float[1];
        for (GeoCoordinate point : outer.getPoints()) {
            Location.distanceBetween(START.getLatitude(), START.getLongitude(), point.getLatitude(), point.getLongitude(), metres);
            assertEquals(3000, metres[0], 30);
        }
        // The first isoline reports no component connections.
        assertTrue(result.get(0).getComponentConnections().isEmpty());
    }

    @Test
    public void cancelIsReported() {
        IsolineRouter router = new IsolineRouter();
        router.calculateIsoline(plan(), listener);
        // cancel reports ROUTING_CANCELLED and clears busy right away, before any looper work.
        // Idling afterwards must deliver no isolines.
        router.cancel();
        assertEquals(IsolineError.ROUTING_CANCELLED, error);
        assertFalse(router.isBusy());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.isEmpty());
    }

    @Test
    public void planAndOptionsCopiesAreEqualValues() {
        IsolinePlan plan = plan().setIsolineOptions(new IsolineOptions().setViewResolution(5));
        // The copy constructor gives an equal plan with the same hash. Changing the copy's ranges
        // afterwards leaves the original's ranges as they were.
        IsolinePlan copy = new IsolinePlan(plan);
        assertEquals(plan, copy);
        assertEquals(plan.hashCode(), copy.hashCode());
        copy.setRanges(Arrays.asList(10));
        assertNotEquals(plan, copy);
        assertEquals(Arrays.asList(1000, 3000), plan.getRanges());

        IsolineOptions options = new IsolineOptions().setIsolineQuality(IsolineOptions.IsolineQuality.BEST_QUALITY);
        assertEquals(options, new IsolineOptions(options));
        assertNotEquals(options, new IsolineOptions());

        // fromId maps a known id to its constant. An id with no match, such as 99, gives UNKNOWN.
        assertEquals(IsolineError.UNSUPPORTED_MAP_VERSION, IsolineError.fromId(122));
        assertEquals(IsolineError.UNKNOWN, IsolineError.fromId(99));
    }
}
