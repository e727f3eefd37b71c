/*
 * Checks an L-shaped route built from three points: its geometry, its maneuvers and its links,
 * then simulated guidance along it and rerouting after an off-route fix. Every test shares one
 * listener. It writes each callback into events and tags any that do not run on the main looper,
 * so the expected lists also prove that every callback arrives on the main thread. drive moves the
 * main looper clock forward one second at a time, so simulated steps and guidance callbacks take
 * turns in a set order.
 */
package com.here.android.mpa.ftcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.LocationDataSourceDevice;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.mapping.Map;
import com.nokia.maps.FTCREngine;
import com.nokia.maps.FTCRRouteImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FTCRNavigationTest {
    /**
     * From START the route goes 0.01° north to CORNER and then 0.02° east to END, which gives a
     * right turn at CORNER.
     */
    private static final GeoCoordinate START = new GeoCoordinate(52.50, 13.40);
    private static final GeoCoordinate CORNER = new GeoCoordinate(52.51, 13.40);
    private static final GeoCoordinate END = new GeoCoordinate(52.51, 13.42);

    private final List<String> events = new ArrayList<>();
    /**
     * Each onRerouteEnd adds its route here, whether or not the reroute failed.
     */
    private final List<FTCRRoute> reroutes = new ArrayList<>();
    private final FTCRNavigationManager.FTCRNavigationManagerListener listener =
            new FTCRNavigationManager.FTCRNavigationManagerListener() {
                private void add(String event) {
                    // The prefix makes any off-main callback fail the equality checks on events.
                    events.add(Looper.myLooper() == Looper.getMainLooper() ? event : "off main: " + event);
                }

                @Override
                public void onCurrentManeuverChanged(FTCRRoute.FTCRManeuver current, FTCRRoute.FTCRManeuver next) {
                    // On the last maneuver next is null and is written as "-".
                    add(current.getInstruction() + " then " + (next == null ? "-" : next.getInstruction()));
                }

                @Override
                public void onDestinationReached() {
                    add("destination");
                }

                @Override
                public void onStopoverReached(int index) {
                    add("stopover " + index);
                }

                @Override
                public void onRerouteBegin() {
                    add("reroute");
                }

                @Override
                public void onRerouteEnd(FTCRRoute route, FTCRRouter.ErrorResponse error) {
                    add(error == null ? "rerouted" : "reroute failed");
                    reroutes.add(route);
                }
            };

    private static FTCRRoute route() {
        return FTCRRouteImpl.toRoute(FTCREngine.createRoute(Arrays.asList(START, CORNER, END), 1));
    }

    /**
     * distanceBetween puts the distance in metres into result[0]. These figures are the expected
     * leg lengths.
     */
    private static float metres(GeoCoordinate a, GeoCoordinate b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result[0];
    }

    /** Runs the simulator's one-second steps and lets the guidance thread poll after each. */
    private void drive(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            // idleFor moves the shadow clock on one second and runs the tasks due by then. The
            // second idle runs whatever the guidance thread posted during the sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(400);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void routeReportsItsShape() {
        FTCRRoute route = route();
        float first = metres(START, CORNER);
        float second = metres(CORNER, END);
        // The tolerance is 1% of the route length.
        assertEquals(first + second, route.getLength(), 0.01 * route.getLength());
        // The box runs from the north-west corner (52.51, 13.40) to the south-east corner (52.50,
        // 13.42).
        assertEquals(new GeoBoundingBox(new GeoCoordinate(52.51, 13.40), new GeoCoordinate(52.50, 13.42)), route.getBoundingBox());
        assertEquals(Arrays.asList(START, CORNER, END), route.getGeometry());
        assertTrue(route.getTravelTime() > 0);

        List<FTCRRoute.FTCRManeuver> maneuvers = route.getManeuvers();
        // There are three maneuvers. The middle one is the right turn at CORNER, and its length
        // matches the second leg within 1%.
        assertEquals(3, maneuvers.size());
        assertEquals("Turn right", maneuvers.get(1).getInstruction());
        assertEquals(CORNER, maneuvers.get(1).getPosition());
        assertEquals(second, maneuvers.get(1).getLength(), 0.01 * second);

        List<FTCRRoute.FTCRRouteLink> links = route.getRouteLinks();
        assertEquals(2, links.size());
        assertEquals(Arrays.asList(CORNER, END), links.get(1).getGeometry());
        // Remaining distance counts from a link's start to the route's end. The first link's value
        // equals the whole length within 1 m, and the last link's value equals its own length.
        assertEquals(route.getLength(), links.get(0).getRemainDistance(), 1);
        assertEquals(links.get(1).getLength(), links.get(1).getRemainDistance());
    }

    @Test
    public void simulationCallsBackInOrderAndStopEndsIt() throws Exception {
        FTCRNavigationManager navigation = new FTCRNavigationManager();
        navigation.addListener(listener);
        // Following needs a map: without one, setTrackingMode must throw IllegalStateException. If
        // it returns instead, the AssertionError is not caught here and fails the test.
        try {
            navigation.setTrackingMode(FTCRNavigationManager.TrackingMode.FOLLOW);
            throw new AssertionError("tracking needs a map");
        } catch (IllegalStateException expected) {
        }
        Map map = new Map();
        navigation.setMap(map);
        navigation.setTrackingMode(FTCRNavigationManager.TrackingMode.FOLLOW);

        navigation.startRoute(route(), 500);
        drive(7);
        // The expected order is the turn maneuver, then stopover 0, then the arrival maneuver,
        // then destination, with none of them tagged off-main.
        assertEquals(Arrays.asList("Turn right then Arrive at your destination", "stopover 0",
                "Arrive at your destination then -", "destination"), events);
        assertFalse(navigation.isRunning());
        // In FOLLOW mode the map has been moved to END, within 1e-9 degrees.
        assertEquals(END.getLatitude(), map.getCenter().getLatitude(), 1e-9);
        assertEquals(END.getLongitude(), map.getCenter().getLongitude(), 1e-9);

        events.clear();
        navigation.startRoute(route(), 500);
        drive(1);
        assertTrue(navigation.isRunning());
        // stop takes effect at once and sets the positioning data source back to the device
        // source.
        navigation.stop();
        assertFalse(navigation.isRunning());
        assertSame(LocationDataSourceDevice.getInstance(), PositioningManager.getInstance().getDataSource());
        // Six more seconds after stop add no events, so only the maneuver reported before stop is
        // left.
        drive(6);
        assertEquals(Arrays.asList("Turn right then Arrive at your destination"), events);
    }

    @Test
    public void leavingTheRouteReroutesFromThePosition() throws Exception {
        // This test starts the engine and grants fine location before navigation runs on real
        // positioning.
        MapEngine.getInstance().init(new ApplicationContext(RuntimeEnvironment.getApplication()), error -> { });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FTCRNavigationManager navigation = new FTCRNavigationManager();
        navigation.addListener(listener);
        navigation.startNavigation(route());

        // The fix lies between START and CORNER in latitude but 0.01° east of the first leg, so it
        // is off the route.
        Location off = new Location(LocationManager.GPS_PROVIDER);
        off.setLatitude(52.502);
        off.setLongitude(13.41);
        off.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the LocationManager's listeners.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(off);
        drive(1);
        navigation.stop();

        assertEquals(Arrays.asList("reroute", "rerouted", "Turn right then Arrive at your destination"), events);
        // The new route starts at the off-route position and rejoins the old one at CORNER before
        // going on to END.
        assertEquals(Arrays.asList(new GeoCoordinate(52.502, 13.41), CORNER, END), reroutes.get(0).getGeometry());
    }
}
