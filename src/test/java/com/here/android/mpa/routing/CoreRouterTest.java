package com.here.android.mpa.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreRouterTest {
    private static final GeoCoordinate PARIS = new GeoCoordinate(48.8566, 2.3522);
    private static final GeoCoordinate LONDON = new GeoCoordinate(51.5074, -0.1278);
    private static final GeoCoordinate BERLIN = new GeoCoordinate(52.52, 13.405);

    private List<RouteResult> results;
    private RoutingError error;

    private void calculate(RouteOptions.TransportMode mode, GeoCoordinate... points) {
        error = null;
        RoutePlan plan = new RoutePlan();
        for (GeoCoordinate point : points) {
            plan.addWaypoint(new RouteWaypoint(point));
        }
        plan.setRouteOptions(new RouteOptions().setTransportMode(mode));
        new CoreRouter().calculateRoute(plan, new Router.Listener<List<RouteResult>, RoutingError>() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onCalculateRouteFinished(List<RouteResult> found, RoutingError e) {
                results = found;
                error = e;
            }
        });
        assertEquals(null, error); // answered later, on the main looper
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void routesRunStraightByHaversineAndNeedTwoPlacedWaypoints() {
        calculate(RouteOptions.TransportMode.BICYCLE, PARIS, LONDON, BERLIN);
        assertEquals(RoutingError.NONE, error);
        Route route = results.get(0).getRoute();
        assertEquals(343556 + 931569, route.getLength(), 1);
        assertEquals(306030, route.getTravelTime(), 1);
        GeoBoundingBox box = route.getBoundingBox();
        assertEquals(new GeoCoordinate(52.52, -0.1278), box.getTopLeft());
        assertEquals(new GeoCoordinate(48.8566, 13.405), box.getBottomRight());

        calculate(RouteOptions.TransportMode.CAR, PARIS, LONDON);
        assertEquals(Math.round(343556 / (50 / 3.6)), results.get(0).getRoute().getTravelTime(), 1);

        calculate(RouteOptions.TransportMode.CAR, PARIS);
        assertEquals(RoutingError.INVALID_PARAMETERS, error);
        assertTrue(results.isEmpty());
        calculate(RouteOptions.TransportMode.CAR, PARIS, null);
        assertEquals(RoutingError.INVALID_PARAMETERS, error);
    }
}
