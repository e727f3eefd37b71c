/*
 * Tests transit routing through UrbanRouteCalculator, RouteRequestBuilder and MapRoute under
 * Robolectric. When the licence check refuses, the calculator falls back to the core router and
 * reports estimated routing. A second request while one runs is rejected, and earlier or later
 * routes need online connectivity and a session. A canned service reply is parsed into three
 * sections, gives earlier-route URLs and is drawn as one polyline per piece. Callbacks are posted
 * to the main looper, so each test idles it before asserting on what an Answer recorded.
 */
package com.nokia.maps.urbanmobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.routing.CoreRouter;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.RouteWaypoint;
import com.here.android.mpa.routing.Router;
import com.here.android.mpa.routing.UMCalculateResult;
import com.here.android.mpa.routing.UMRoute;
import com.here.android.mpa.routing.UMRouter;
import com.here.android.mpa.urbanmobility.Arrival;
import com.here.android.mpa.urbanmobility.ErrorCode;
import com.here.android.mpa.urbanmobility.RouteSection;
import com.nokia.maps.AnalyticsManager;
import com.nokia.maps.RouteManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/** Transit route calculation, earlier/later routes; drawing a transit route. */
@RunWith(RobolectricTestRunner.class)
public class TransitRoutingTest {
    /**
     * Coordinates along one trip: start, Alexanderplatz station, its entrance, the track, Zoo
     * station and the end.
     */
    private static final GeoCoordinate START = new GeoCoordinate(52.5219, 13.4132);
    private static final GeoCoordinate ALEX = new GeoCoordinate(52.5215, 13.4115);
    private static final GeoCoordinate ENTRANCE = new GeoCoordinate(52.5213, 13.411);
    private static final GeoCoordinate TRACK = new GeoCoordinate(52.5212, 13.41);
    private static final GeoCoordinate ZOO = new GeoCoordinate(52.5074, 13.3326);
    private static final GeoCoordinate END = new GeoCoordinate(52.506, 13.332);
    /**
     * The U2 colour, written into the reply as an int; the tests expect it back both as the
     * transport colour and as the U2 polyline's colour.
     */
    private static final int RED = Color.rgb(255, 0, 0);

    /**
     * Builds a JSON location object from the coordinate's doubles, e.g.
     * {"latitude":52.5219,"longitude":13.4132} for START.
     */
    private static String point(GeoCoordinate c) {
        return "{\"latitude\":" + c.getLatitude() + ",\"longitude\":" + c.getLongitude() + "}";
    }

    /**
     * The returned object is left open (no final brace), so a caller can append more departure
     * fields such as accessPoint or transport; section() closes it.
     */
    private static String station(String name, GeoCoordinate c) {
        return "{\"station\":{\"place\":{\"location\":" + point(c) + ",\"name\":\"" + name + "\"},\"active\":true}";
    }

    /**
     * Builds one section JSON; duration is distance / 5 in integer division, so 6000 gives 1200
     * and 150 gives 30.
     */
    private static String section(String departure, String arrival, int distance, GeoCoordinate... geometry) {
        StringBuilder points = new StringBuilder();
        for (GeoCoordinate c : geometry) {
            // Puts a comma before every point except the first, so one coordinate yields a
            // one-point list with no comma.
            points.append(points.length() == 0 ? "" : ",").append(point(c));
        }
        // The "}" after departure and after arrival close the open objects that station() or the
        // callers' place strings leave unclosed.
        return "{\"departure\":" + departure + "},\"arrival\":" + arrival + "},\"distance\":" + distance
                + ",\"duration\":" + distance / 5 + ",\"geometry\":{\"points\":[" + points + "]}}";
    }

    /** Walk to Alexanderplatz, U2 from its entrance to Zoo, walk to the end (its geometry one point). */
    private static final String REPLY = "{\"sessionId\":\"s1\",\"pageToken\":\"p1\",\"routes\":[{\"departure\":{},"
            + "\"arrival\":{},\"tariffs\":[{\"fares\":[{\"name\":\"AB\",\"currency\":\"EUR\",\"price\":3.2,"
            + "\"maximumPrice\":3.2,\"fareType\":\"RANGE\"}]}],\"sections\":["
            + section("{\"place\":{\"location\":" + point(START) + "}", station("Alexanderplatz", ALEX), 150, START, ALEX) + ","
            + section(station("Alexanderplatz", ALEX) + ",\"accessPoint\":{\"location\":" + point(ENTRANCE) + "},"
                    + "\"transport\":{\"name\":\"U2\",\"color\":" + RED + "}", station("Zoo", ZOO), 6000, TRACK, ZOO) + ","
            + section(station("Zoo", ZOO), "{\"place\":{\"location\":" + point(END) + "}", 120, ZOO) + "]}]}";

    /**
     * Listener that records every finish callback; tests check list sizes to see that a listener
     * was called exactly once.
     */
    static class Answer implements Router.Listener<UMCalculateResult, ErrorCode> {
        final List<UMCalculateResult> results = new ArrayList<>();
        final List<ErrorCode> errors = new ArrayList<>();

        /**
         * Progress is ignored; only finish callbacks are asserted on.
         */
        @Override
        public void onProgress(int percent) {
        }

        @Override
        public void onCalculateRouteFinished(UMCalculateResult result, ErrorCode error) {
            // Result and error are appended together, so index i of both lists belongs to the same
            // callback.
            results.add(result);
            errors.add(error);
        }
    }

    /**
     * Adds one waypoint per coordinate, in order; passing a single coordinate yields a plan the
     * calculator rejects.
     */
    private static RoutePlan plan(GeoCoordinate... points) {
        RoutePlan plan = new RoutePlan();
        for (GeoCoordinate point : points) {
            plan.addWaypoint(new RouteWaypoint(point));
        }
        return plan;
    }

    /**
     * Runs every task queued on the main looper, so callbacks posted by the calculator arrive
     * before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedLicenceFallsBackToTheCoreRouterWithEstimatedRouting() {
        RoutePlan plan = plan(START, END);
        UrbanRouteCalculator calculator = new UrbanRouteCalculator();
        Answer answer = new Answer();
        Answer busy = new Answer();
        // The second request is made before the looper runs, while the first is still pending.
        calculator.calculateRoute(plan, true, answer);
        calculator.calculateRoute(plan, true, busy);
        // Still calculating, since nothing posted has run yet.
        assertTrue(calculator.isCalculating());
        idle();

        // Only the overlapping request is rejected; the first gets exactly one callback, with no
        // error.
        assertEquals(ErrorCode.INVALID_OPERATION, busy.errors.get(0));
        assertEquals(1, answer.errors.size());
        assertEquals(ErrorCode.NONE, answer.errors.get(0));
        UMCalculateResult result = answer.results.get(0);
        // The refused licence makes the calculator fall back, and the fallback is flagged as
        // estimated routing with no transit UMRoute attached.
        assertEquals(EnumSet.of(UMCalculateResult.ViolatedOption.ESTIMATED_ROUTING), result.getViolatedOptions());
        assertEquals(1, result.getResults().size());
        assertNull(result.getResults().get(0).getUMRoute());
        // Length is the straight-line START to END distance, rounded to metres.
        assertEquals(Math.round(START.distanceTo(END)), result.getResults().get(0).getRoute().getLength());
        // Travel time assumes 25 km/h, i.e. 25 / 3.6 ≈ 6.94 m/s; for 1000 m that gives 1000 / 6.94
        // ≈ 144 s.
        assertEquals(Math.round(START.distanceTo(END) / (25 / 3.6)), result.getResults().get(0).getRoute().getTravelTime());
        assertFalse(calculator.isCalculating());
        // The fallback switched the caller's own plan to car mode.
        assertEquals(RouteOptions.TransportMode.CAR, plan.getRouteOptions().getTransportMode());

        // Offline, the calculator goes to the core router without asking the service first.
        calculator.setConnectivity(CoreRouter.Connectivity.OFFLINE);
        Answer offline = new Answer();
        // Here the flag passed is false, and the result carries no violated options.
        calculator.calculateRoute(plan, false, offline);
        idle();
        assertEquals(ErrorCode.NONE, offline.errors.get(0));
        assertTrue(offline.results.get(0).getViolatedOptions().isEmpty());
        assertEquals(1, offline.results.get(0).getResults().size());
        // Two core-router results are equal, so they hash alike.
        assertEquals(result.getResults().get(0), offline.results.get(0).getResults().get(0));
        assertEquals(result.getResults().get(0).hashCode(), offline.results.get(0).getResults().get(0).hashCode());

        // Earlier/later routes need the online service and a session: offline, then without one.
        Answer later = new Answer();
        // The fallback result is reused; while offline the request ends with
        // NETWORK_COMMUNICATION.
        calculator.recalculateRoute(result, UMRouter.SubsequentRouteType.LATER, 2, later);
        idle();
        assertEquals(ErrorCode.NETWORK_COMMUNICATION, later.errors.get(0));
        calculator.setConnectivity(CoreRouter.Connectivity.ONLINE);
        // The same Answer is reused, so this second outcome is read at index 1.
        calculator.recalculateRoute(result, UMRouter.SubsequentRouteType.LATER, 2, later);
        idle();
        assertEquals(ErrorCode.INVALID_PARAMETERS, later.errors.get(1));
    }

    @Test
    public void wrongWaypointCountAndCancel() {
        UrbanRouteCalculator calculator = new UrbanRouteCalculator();
        Answer one = new Answer();
        // A plan with one waypoint is rejected with INVALID_PARAMETERS, and the calculator is idle
        // again afterwards.
        calculator.calculateRoute(plan(START), true, one);
        idle();
        assertEquals(ErrorCode.INVALID_PARAMETERS, one.errors.get(0));
        assertFalse(calculator.isCalculating());

        // Cancelled while the core router works: CANCELLED, and its route never comes.
        Answer cancelled = new Answer();
        calculator.calculateRoute(plan(START, END), true, cancelled);
        // Two single looper steps leave the calculation unfinished, so cancelRouting acts mid-run;
        // idling afterwards flushes anything still queued.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        calculator.cancelRouting();
        idle();
        // The error list is the failure text, so a stray second callback is visible if the size is
        // wrong.
        assertEquals(cancelled.errors.toString(), 1, cancelled.errors.size());
        assertEquals(ErrorCode.CANCELLED, cancelled.errors.get(0));
        assertFalse(calculator.isCalculating());
    }

    @Test
    public void transitReplyBecomesSectionsAndLeadsToEarlierRoutes() throws Exception {
        RoutePlan plan = plan(START, END);
        TransitRequestsTest.Answer<RouteCalculateResult> answer = new TransitRequestsTest.Answer<>();
        // Builds the transit request directly, and answer receives the parsed
        // RouteCalculateResult.
        AbstractRouteRequest<?> request = new RouteRequestBuilder().createRequest(plan, answer);
        // The request is started with REPLY as the service's answer; afterwards answer.result
        // holds the parsed routes.
        TransitRequestsTest.startBehindCheck(request, REPLY);

        UMRoute route = answer.result.getRouteResults().get(0).getUMRoute();
        List<RouteSection> sections = route.getSections();
        assertEquals(3, sections.size());
        // The first section is the walk, so its departure has no transport.
        assertNull(sections.get(0).getDeparture().getTransport());
        assertEquals(RED, sections.get(1).getDeparture().getTransport().getColor());
        assertEquals("Alexanderplatz", sections.get(1).getDeparture().getStation().getName());
        // The departure's access point comes from the accessPoint field of the U2 section, not
        // from the station location.
        assertEquals(ENTRANCE, sections.get(1).getDeparture().getAccessPoint().getCoordinate());
        assertEquals("Zoo", sections.get(1).getArrival().getStation().getName());
        // An arrival without station or place differs, either way round, from one at a station.
        Arrival zoo = sections.get(1).getArrival();
        // The route's own arrival was {} in the reply; equals is tried both ways so neither side's
        // implementation can hide a match.
        assertFalse(route.getArrival().equals(zoo) || zoo.equals(route.getArrival()));
        // Route length is the sum of the section distances: 150 + 6000 + 120 = 6270.
        assertEquals(6270, route.getLength());
        assertEquals(1, route.getTariffs().size());
        List<String> events = AnalyticsManager.getTracker().events;
        // The last analytics event summarises the route just parsed, with tariffs present and the
        // 6270 m length.
        assertEquals("route tariffs=true realTime=false length=6270 badQuality=false cancelled=false",
                events.get(events.size() - 1));
        // The from parameter is START's latitude and longitude, with the comma URL-encoded as %2C.
        assertTrue(request.request.getUrl(), request.request.getUrl().contains("?from=52.5219%2C13.4132&"));

        // An earlier-route request reuses the first search: EARLIER maps to
        // allowedDirection=BACKWARD, and pageToken p1 and sessionId s1 come from REPLY.
        AbstractRouteRequest<?> earlier = new RouteRequestBuilder().createSubsequentRequest(plan, answer.result,
                UMRouter.SubsequentRouteType.EARLIER, 3, answer);
        String url = earlier.request.getUrl();
        assertTrue(url, url.contains("allowedDirection=BACKWARD&") && url.contains("pageToken=p1&")
                && url.contains("routeCount=3&") && url.contains("sessionId=s1"));
        try {
            // A fresh RouteCalculateResult carries no session or page token, so building a
            // subsequent request from it throws.
            new RouteRequestBuilder().createSubsequentRequest(plan, new RouteCalculateResult(),
                    UMRouter.SubsequentRouteType.LATER, 3, answer);
            fail();
        } catch (IllegalArgumentException expected) {
        }

        // Through the public call, the licence refuses later routes of this search.
        answer.result.setRoutePlan(plan);
        answer.result.setRouteManager(new RouteManagerImpl());
        Answer later = new Answer();
        new UrbanRouteCalculator().recalculateRoute(RouteCalculateResult.unwrap(answer.result),
                UMRouter.SubsequentRouteType.LATER, 2, later);
        idle();
        // This time the call fails with OPERATION_NOT_ALLOWED rather than with a network or
        // parameter error.
        assertEquals(ErrorCode.OPERATION_NOT_ALLOWED, later.errors.get(0));
    }

    @Test
    public void aTransitRouteOnTheMapIsDrawnSectionBySection() throws Exception {
        TransitRequestsTest.Answer<RouteCalculateResult> answer = new TransitRequestsTest.Answer<>();
        TransitRequestsTest.startBehindCheck(new RouteRequestBuilder().createRequest(plan(START, END), answer), REPLY);
        MapRoute route = new MapRoute(answer.result.getRouteResults().get(0).getUMRoute());
        Map map = new Map();
        map.addMapObject(route);

        // walk, grey connector into the entrance, connector to the track, U2, connector over the one-point walk
        List<MapPolyline> polylines = new ArrayList<>();
        for (MapObject object : map.getMapObjects()) {
            if (object instanceof MapPolyline) {
                polylines.add((MapPolyline) object);
            }
        }
        // The renderer's default colour is the plain colour of walks and of the unmarked
        // connectors.
        int plain = new SectionRouteRenderer().getColor();
        int[] colors = {plain, SectionRouteRenderer.DARK_GREY, plain, RED, plain};
        // The count is checked first, so a missing or extra polyline fails before colours are
        // compared pairwise.
        assertEquals(colors.length, polylines.size());
        for (int i = 0; i < colors.length; i++) {
            assertEquals("polyline " + i, colors[i], polylines.get(i).getLineColor());
        }

        // Removing the MapRoute must also remove every polyline it added, leaving the map empty.
        map.removeMapObject(route);
        assertTrue(map.getMapObjects().isEmpty());
    }
}
