/*
 * Tests the transit request classes. It covers the licence check that refuses each request, the
 * parsing of JSON replies into result objects, and the mapping of error replies onto ErrorCode. It
 * also checks setter validation and the query URL each request builds. Answer records what a
 * request delivered and how many callbacks it made. startBehindCheck sets offline content and
 * calls the non-public startRequest by reflection, so the reply is parsed and delivered
 * synchronously. The place, station and board helpers build JSON fragments, and station leaves its
 * object unclosed. Each request logs an event to a shared singleton, and the tests check the
 * newest entry.
 */
package com.nokia.maps.urbanmobility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.CityCoverageRequest;
import com.here.android.mpa.urbanmobility.CityCoverageResult;
import com.here.android.mpa.urbanmobility.Departure;
import com.here.android.mpa.urbanmobility.DepartureBoard;
import com.here.android.mpa.urbanmobility.ErrorCode;
import com.here.android.mpa.urbanmobility.MultiBoardResult;
import com.here.android.mpa.urbanmobility.RealTimeInfo;
import com.here.android.mpa.urbanmobility.RequestManager;
import com.here.android.mpa.urbanmobility.StationSearchRequest;
import com.here.android.mpa.urbanmobility.StationSearchResult;
import com.here.android.mpa.urbanmobility.StationWithDepartureBoard;
import com.here.android.mpa.urbanmobility.TransportType;
import com.nokia.maps.AnalyticsManager;
import com.nokia.maps.MetricsReporter;
import com.nokia.maps.MetricsTracker;
import com.nokia.maps.SearchController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransitRequestsTest {
    /**
     * Base for the URL assertions; requests here are either refused by the licence check or fed
     * offline content.
     */
    private static final String SERVER = "http://127.0.0.1:9";
    private static final GeoCoordinate ALEX = new GeoCoordinate(52.5219, 13.4132);

    /**
     * Counts every callback, so a test can prove that a request answered exactly once, with either
     * a result or an error.
     */
    static class Answer<T> implements RequestManager.ResponseListener<T> {
        T result;
        ErrorCode error;
        String message;
        int calls;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            calls++;
        }

        @Override
        public void onError(ErrorCode error, String message) {
            this.error = error;
            this.message = message;
            calls++;
        }
    }

    /** What execute() does once the licence check has passed: offline content is parsed in place. */
    static void startBehindCheck(BaseUrbanRequest<?, ?, ?> request, String content) throws Exception {
        // The content is set first so that startRequest finds it.
        request.setOfflineContent(content);
        // startRequest is not public, hence getDeclaredMethod and setAccessible. invoke wraps any
        // failure in InvocationTargetException, which fails the test.
        Method start = BaseUrbanRequest.class.getDeclaredMethod("startRequest");
        start.setAccessible(true);
        start.invoke(request);
    }

    private static String place(String name, double lat, double lon) {
        return "{\"location\":{\"latitude\":" + lat + ",\"longitude\":" + lon + "},\"name\":\"" + name + "\","
                + "\"transports\":[{\"name\":\"U2\",\"type\":\"RAIL_UNDEGROUND_OR_SUBWAY\",\"color\":-65536}]}";
    }

    private static String station(String name, String code) {
        // Leaves the station object open, so callers can add fields such as departureBoard before
        // closing it with "}".
        return "{\"place\":" + place(name, 52.5219, 13.4132) + ",\"code\":\"" + code + "\",\"active\":true";
    }

    /**
     * A null status leaves out realTimeInfo. The board holds two departures: one at a station with
     * an operator and frequency alternatives, and one at a plain place with a parking entry.
     * Operators and links sit at the board level.
     */
    private static String board(String realTimeStatus) {
        String realTime = realTimeStatus == null ? "" : ",\"realTimeInfo\":{\"status\":\"" + realTimeStatus + "\"}";
        return "{\"departures\":[{\"station\":" + station("Alexanderplatz", "ALX") + "},"
                + "\"time\":\"2024-05-01T10:00:00Z\",\"transport\":{\"name\":\"U2\",\"operator\":{\"code\":\"bvg\",\"name\":\"BVG\"}},"
                + "\"frequency\":{\"minInterval\":5,\"alternatives\":[{\"time\":\"2024-05-01T10:05:00Z\"}]}" + realTime + "},"
                + "{\"place\":" + place("Stop B", 52.52, 13.41) + ",\"time\":\"2024-05-01T10:02:00Z\","
                + "\"entries\":[{\"state\":\"PARKING\",\"duration\":60}]}],"
                + "\"operators\":[{\"code\":\"bvg\",\"name\":\"BVG\"}],\"links\":[{\"name\":\"bvg.de\",\"type\":\"WEBSITE\"}]}";
    }

    /**
     * Two cities: the first fills every optional section and the second only the required fields,
     * so parsing must handle both.
     */
    private static final String CITIES = "{\"cities\":[{\"cityId\":\"ber\",\"name\":\"Berlin\","
            + "\"validFrom\":\"2024-01-01T00:00:00Z\",\"validUntil\":\"2025-01-01T00:00:00Z\","
            + "\"center\":{\"latitude\":52.52,\"longitude\":13.4},\"rank\":1,\"quality\":0.9,"
            + "\"missingCoverage\":{\"coverageType\":\"REAL_TIME\",\"operators\":[{\"code\":\"bvg\",\"name\":\"BVG\"}]},"
            + "\"operators\":[{\"code\":\"bvg\",\"name\":\"BVG\"}],\"providers\":[{\"providerId\":\"p1\"}]},"
            + "{\"cityId\":\"ham\",\"name\":\"Hamburg\",\"validFrom\":\"2024-01-01T00:00:00Z\","
            + "\"validUntil\":\"2025-01-01T00:00:00Z\",\"center\":{\"latitude\":53.55,\"longitude\":10.0}}]}";

    @Test
    public void everyRequestIsRefusedByTheLicenceCheck() {
        Answer<CityCoverageResult> cities = new Answer<>();
        Answer<StationSearchResult> stations = new Answer<>();
        Answer<DepartureBoard> board = new Answer<>();
        Answer<MultiBoardResult> boards = new Answer<>();
        new CityCoverageRequestImpl(SERVER, "id", "key", cities).execute();
        new StationSearchRequestImpl(SERVER, "id", "key", ALEX, null, stations).execute();
        new DepartureBoardRequestImpl(SERVER, "id", "key", ALEX, "departures", board).execute();
        new MultiBoardRequestAdapter(SERVER, "id", "key", ALEX, boards).execute();
        // The refusals arrive through the main looper, so it is drained before the answers are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Each request gets exactly one onError with OPERATION_NOT_ALLOWED and a null message, and
        // never a result.
        for (Answer<?> answer : Arrays.asList(cities, stations, board, boards)) {
            assertEquals(1, answer.calls);
            assertEquals(ErrorCode.OPERATION_NOT_ALLOWED, answer.error);
            assertNull(answer.message);
            assertNull(answer.result);
        }
        // City coverage logs to MetricsTracker, and its refusal is recorded with failed=true.
        List<String> tracked = MetricsTracker.getInstance().events;
        assertEquals("cityCoverage failed=true", tracked.get(tracked.size() - 1));
    }

    @Test
    public void cityCoverageReplyBecomesCities() throws Exception {
        Answer<CityCoverageResult> answer = new Answer<>();
        startBehindCheck(new CityCoverageRequestImpl(SERVER, "id", "key", answer), CITIES);

        assertEquals(1, answer.calls);
        // The cities keep the reply's order: Berlin first, then Hamburg.
        assertEquals(2, answer.result.getCities().size());
        assertEquals("Berlin", answer.result.getCities().get(0).getName());
        assertEquals("Hamburg", answer.result.getCities().get(1).getName());
        List<String> tracked = MetricsTracker.getInstance().events;
        assertEquals("cityCoverage failed=false", tracked.get(tracked.size() - 1));

        // Parsing the same reply again gives an equal result with the same hash code, so the
        // result types compare by value.
        Answer<CityCoverageResult> again = new Answer<>();
        startBehindCheck(new CityCoverageRequestImpl(SERVER, "id", "key", again), CITIES);
        assertEquals(answer.result, again.result);
        assertEquals(answer.result.hashCode(), again.result.hashCode());
    }

    @Test
    public void stationSearchesByCoordinateNameAndArea() throws Exception {
        // Each station() call leaves its object open, and the "}" after it closes it.
        String reply = "{\"stations\":[" + station("Alexanderplatz", "ALX") + "}," + station("Jannowitzbruecke", "JAN")
                + "}],\"transports\":[{\"name\":\"U2\"}]}";
        Answer<StationSearchResult> near = new Answer<>();
        Answer<StationSearchResult> byName = new Answer<>();
        Answer<StationSearchResult> inArea = new Answer<>();
        StationSearchRequestImpl named = new StationSearchRequestImpl(SERVER, "id", "key", ALEX, "Alex", byName);
        named.setNameMatchingMethod(StationSearchRequest.NameMatchingMethod.STRICT);
        // An empty name counts as a coordinate search and logs byCoordinate. "Alex" gives byName,
        // and a set of area ids gives byArea.
        startBehindCheck(new StationSearchRequestImpl(SERVER, "id", "key", ALEX, "", near), reply);
        startBehindCheck(named, reply);
        startBehindCheck(new StationSearchRequestImpl(SERVER, "id", "key", new HashSet<>(Arrays.asList("a1")), inArea),
                reply);

        for (Answer<StationSearchResult> answer : Arrays.asList(near, byName, inArea)) {
            assertEquals(2, answer.result.getStations().size());
            assertEquals("Alexanderplatz", answer.result.getStations().get(0).getName());
            // The address coordinate equals ALEX because station() puts every station at the same
            // latitude and longitude.
            assertEquals(ALEX, answer.result.getStations().get(0).getAddress().getCoordinate());
        }
        List<String> events = SearchController.getInstance().events;
        assertEquals(Arrays.asList("stations byCoordinate failed=false", "stations byName failed=false",
                "stations byArea failed=false"), events.subList(events.size() - 3, events.size()));
        // Passing the URL as the assertion message shows it if the check fails. The named search
        // uses the by_name path and puts the matching mode before the name.
        assertTrue(named.request.getUrl(), named.request.getUrl().startsWith(SERVER + "/stations/by_name?"));
        assertTrue(named.request.getUrl(), named.request.getUrl().contains("&mode=STRICT&name=Alex"));
    }

    @Test
    public void departureBoardCarriesRealTimeInfo() throws Exception {
        Answer<DepartureBoard> answer = new Answer<>();
        startBehindCheck(new DepartureBoardRequestImpl(SERVER, "id", "key", ALEX, "departures", answer),
                board("CANCELLED"));

        // Both departures come back, and only the first carries real-time info, taken from the
        // CANCELLED status.
        List<Departure> departures = answer.result.getDepartures();
        assertEquals(2, departures.size());
        assertEquals(RealTimeInfo.RealTimeStatus.CANCELLED, departures.get(0).getRealTimeInfo().getStatus());
        assertEquals("Alexanderplatz", departures.get(0).getStation().getName());
        // For a departure at a station, getPlace equals its station. The second departure has only
        // a place, so its getStation is null.
        assertEquals(departures.get(0).getStation(), departures.get(0).getPlace());
        assertNull(departures.get(1).getRealTimeInfo());
        assertNull(departures.get(1).getStation());
        assertEquals("Stop B", departures.get(1).getPlace().getName());
        List<String> events = AnalyticsManager.getTracker().events;
        // The departure board logs to AnalyticsManager's tracker and records this reply as
        // realTime=true and not failed.
        assertEquals("departureBoard realTime=true failed=false", events.get(events.size() - 1));
    }

    @Test
    public void multiBoardGivesTheBoardOfEachStation() throws Exception {
        // Each station closes only after its departureBoard is appended: the first board has no
        // real-time status and the second has OK.
        String reply = "{\"stations\":[" + station("Alexanderplatz", "ALX") + ",\"departureBoard\":" + board(null) + "},"
                + station("Jannowitzbruecke", "JAN") + ",\"departureBoard\":" + board("OK") + "}]}";
        Answer<MultiBoardResult> answer = new Answer<>();
        startBehindCheck(new MultiBoardRequestAdapter(SERVER, "id", "key", new HashSet<>(Arrays.asList("p1")), answer),
                reply);

        // getStations is read through an iterator, and the test relies on it yielding stations in
        // reply order.
        Iterator<StationWithDepartureBoard> stations = answer.result.getStations().iterator();
        StationWithDepartureBoard first = stations.next();
        StationWithDepartureBoard second = stations.next();
        assertEquals("Alexanderplatz", first.getName());
        assertEquals(2, first.getDepartureBoard().getDepartures().size());
        assertNull(first.getDepartureBoard().getDepartures().get(0).getRealTimeInfo());
        assertEquals(RealTimeInfo.RealTimeStatus.OK,
                second.getDepartureBoard().getDepartures().get(0).getRealTimeInfo().getStatus());
        List<String> events = MetricsReporter.getInstance().events;
        assertEquals("multiBoard realTime=true failed=false", events.get(events.size() - 1));
    }

    @Test
    public void errorRepliesAndBadRepliesGiveTheMappedErrorCode() throws Exception {
        // Each row holds a reply, the expected ErrorCode name and the expected message. details
        // wins over status when both are present, UNAUTHORIZED maps to INVALID_CREDENTIALS and
        // INTERNAL_ERROR to UNKNOWN. A missing message becomes an empty string. Non-JSON text, an
        // unparsable time or an operator without a code gives INVALID_RESPONSE with a null
        // message.
        String[][] cases = {
                {"{\"error\":{\"status\":\"ROUTING_NOT_POSSIBLE\",\"details\":\"NO_STATION_NEARBY\",\"message\":\"far\"}}",
                        "NO_STATION_NEARBY", "far"},
                {"{\"error\":{\"status\":\"ROUTING_NOT_POSSIBLE\"}}", "ROUTING_NOT_POSSIBLE", ""},
                {"{\"error\":{\"status\":\"UNAUTHORIZED\"}}", "INVALID_CREDENTIALS", ""},
                {"{\"error\":{\"status\":\"INTERNAL_ERROR\",\"message\":\"x\"}}", "UNKNOWN", "x"},
                {"not json", "INVALID_RESPONSE", null},
                {"{\"departures\":[{\"time\":\"yesterday\"}]}", "INVALID_RESPONSE", null},
                {"{\"departures\":[{\"transport\":{\"operator\":{\"name\":\"no code\"}}}]}", "INVALID_RESPONSE", null},
        };
        for (String[] c : cases) {
            Answer<DepartureBoard> answer = new Answer<>();
            startBehindCheck(new DepartureBoardRequestImpl(SERVER, "id", "key", ALEX, "departures", answer), c[0]);
            // The reply is used as the assertion message, so a failing row can be identified.
            assertEquals(c[0], 1, answer.calls);
            assertEquals(c[0], ErrorCode.valueOf(c[1]), answer.error);
            assertEquals(c[0], c[2], answer.message);
        }
        // Only the last row's event is checked, and it records realTime=false and failed=true.
        List<String> events = AnalyticsManager.getTracker().events;
        assertEquals("departureBoard realTime=false failed=true", events.get(events.size() - 1));
    }

    /**
     * Passes only if the setter throws IllegalArgumentException; any other exception escapes and
     * fails the test.
     */
    private static void assertRejected(Runnable setter) {
        try {
            setter.run();
            fail("accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void settersCheckTheirArgumentsAndGetUrlCarriesEveryField() {
        final CityCoverageRequestImpl cities = new CityCoverageRequestImpl(SERVER, "id", "key", new Answer<CityCoverageResult>());
        cities.setMaxResults(5);
        // A radius of zero is accepted and only negatives are refused, while the count limits must
        // be at least 1.
        cities.setRadius(0);
        cities.setNearbyMax(3);
        cities.setCoordinate(ALEX);
        cities.setDate(new Date(0));
        cities.setUpdateType(CityCoverageRequest.UpdateType.UPDATED);
        assertRejected(new Runnable() { public void run() { cities.setMaxResults(0); } });
        assertRejected(new Runnable() { public void run() { cities.setRadius(-1); } });
        assertRejected(new Runnable() { public void run() { cities.setNearbyMax(0); } });
        // Query parameters appear in alphabetical order and URL-encoded, so commas become %2C and
        // colons %3A. appId and appKey come from the constructor, and language defaults to en.
        assertEquals(SERVER + "/coverage/city?appId=id&appKey=key&china=false&coordinate=52.5219%2C13.4132"
                + "&date=1970-01-01T00%3A00%3A00Z&language=en&maxResults=5&nearbyMax=3&radius=0&updateMode=UPDATED",
                cities.request.getUrl());

        final DepartureBoardRequestImpl board = new DepartureBoardRequestImpl(SERVER, "id", "key", ALEX, "departures",
                new Answer<DepartureBoard>());
        board.setMaxResults(10);
        // WALK is not sent: transportTypes carries only BUS and RAIL_TRAM.
        board.setTransportTypes(EnumSet.of(TransportType.BUS, TransportType.WALK, TransportType.RAIL_TRAM));
        board.setIncludeRealTime(true);
        assertRejected(new Runnable() { public void run() { board.setMaxResults(0); } });
        String url = board.request.getUrl();
        // On the board request setMaxResults becomes maxDepartures, and realTimeFilter=false is
        // sent although it was never set.
        assertTrue(url, url.startsWith(SERVER + "/board?appId=id&appKey=key&includeRealTime=true"));
        assertTrue(url, url.contains("&maxDepartures=10&position=52.5219%2C13.4132&realTimeFilter=false"
                + "&transportTypes=BUS%2CRAIL_TRAM&type=departures"));

        final MultiBoardRequestAdapter boards = new MultiBoardRequestAdapter(SERVER, "id", "key", ALEX,
                new Answer<MultiBoardResult>());
        boards.setMaxResults(4);
        boards.setMaxDepartures(2);
        boards.setRadius(500);
        assertRejected(new Runnable() { public void run() { boards.setMaxResults(0); } });
        assertRejected(new Runnable() { public void run() { boards.setMaxDepartures(-2); } });
        assertRejected(new Runnable() { public void run() { boards.setRadius(-1); } });
        // On the multi-board request setMaxResults becomes maxStations and setMaxDepartures
        // becomes maxDepartures.
        assertTrue(boards.request.getUrl(), boards.request.getUrl().contains("maxDepartures=2&maxStations=4&radius=500"));

        final StationSearchRequestImpl near = new StationSearchRequestImpl(SERVER, "id", "key", ALEX, null,
                new Answer<StationSearchResult>());
        // A coordinate search validates both values, and after the accepted 7 the URL ends with
        // maxResults=7.
        assertRejected(new Runnable() { public void run() { near.setMaxResults(0); } });
        assertRejected(new Runnable() { public void run() { near.setRadius(-1); } });
        near.setMaxResults(7);
        assertTrue(near.request.getUrl(), near.request.getUrl().endsWith("&maxResults=7"));
        // An area search takes neither a count nor a radius: the values are dropped, not checked.
        StationSearchRequestImpl area = new StationSearchRequestImpl(SERVER, "id", "key",
                new HashSet<>(Arrays.asList("a1")), new Answer<StationSearchResult>());
        area.setMaxResults(0);
        area.setRadius(-1);
        // The area URL carries only the credentials, the area ids and the language.
        assertEquals(SERVER + "/stations/by_area?appId=id&appKey=key&areaIds=a1&language=en", area.request.getUrl());
    }
}
