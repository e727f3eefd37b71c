/*
 * Checks the route screen end to end. Two map taps place source and destination markers, and the
 * shared address shadow turns each into a button label. A route between them is drawn and shown in
 * a dialog. The test then switches the travel mode, starts simulated guidance through the
 * foreground service, and runs the main looper's clock until the drive ends. The address shadow's
 * offline flag is static, so it is reset after each test.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.navigation;

import static com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapTestSupport.addressOf;
import static com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapTestSupport.giveLocation;
import static com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapTestSupport.tap;
import static com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapTestSupport;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.R;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapRoute;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapTestSupport.AddressFromCoordinate.class)
public class RouteActivityTest {

    @After
    public void online() {
        MapTestSupport.AddressFromCoordinate.offline = false;
    }

    /**
     * The fix is given before the activity is built so that it is there on first launch. Taps are
     * sent only once map3 exists and has reached zoom level 12.
     */
    private RouteActivity start() throws Exception {
        giveLocation(48.8566, 2.3522);
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class).setup().get();
        until(() -> activity.map3 != null && activity.map3.getZoomLevel() == 12);
        return activity;
    }

    /**
     * Only MapRoute objects are counted, so markers on the map don't change the result.
     */
    private static int routes(RouteActivity activity) {
        int count = 0;
        for (MapObject object : activity.map3.getMapObjects()) {
            count += object instanceof MapRoute ? 1 : 0;
        }
        return count;
    }

    @Test
    public void twoTapsGiveARouteThatGuidanceSimulatesToTheEnd() throws Exception {
        RouteActivity activity = start();
        View mapView = activity.getSupportFragmentManager().findFragmentById(R.id.mapfragment).getView();
        // The expected coordinates come from the map's own pixel-to-geo conversion, taken before
        // tapping, so the assertions don't depend on the map's projection.
        GeoCoordinate source = activity.map3.pixelToGeo(new PointF(10, 20));
        GeoCoordinate destination = activity.map3.pixelToGeo(new PointF(200, 300));
        // Each tap ends with a 500 ms idle, so the second tap is not read as a double tap on the
        // first.
        tap(mapView, 10, 20);
        tap(mapView, 200, 300);
        until(() -> activity.dialog != null && activity.dialog.isShowing());
        // The two labels are awaited together because the two reverse lookups finish
        // independently. The source label must equal the address built from the source coordinate.
        until(() -> activity.destAddButton.getText().length() > 0 && activity.srcAddButton.getText().toString()
                .equals(addressOf(source.getLatitude(), source.getLongitude())));

        assertEquals(addressOf(destination.getLatitude(), destination.getLongitude()), activity.destAddButton.getText().toString());
        assertEquals(source, activity.markers.get(0).getCoordinate());
        assertEquals(destination, activity.markers.get(1).getCoordinate());
        assertEquals(View.VISIBLE, activity.addressLayout.getVisibility());
        assertEquals(1, routes(activity));
        // Here the route length is expected to be the straight-line distance in whole metres. Car
        // travel time is that length divided by 50 km/h expressed in m/s: for 1000 m, 1000 / 13.89
        // gives 72 s.
        int length = (int) Math.round(source.distanceTo(destination));
        assertEquals(length, activity.route.getLength());
        assertEquals(Math.round(length / (50 / 3.6)), activity.route.getTravelTime());

        // another mode: the route is calculated again, at walking speed, and drawn once
        activity.dialog.dismiss();
        activity.findViewById(R.id.walk1).performClick();
        until(() -> activity.route != null && activity.dialog.isShowing());
        // Walking uses 5 km/h, so the same 1000 m takes 720 s, ten times the car time. A route
        // count of one shows the car route was removed before the walking route was drawn.
        assertEquals(Math.round(length / (5 / 3.6)), activity.route.getTravelTime());
        assertEquals(1, routes(activity));

        // simulate: the foreground service starts with its notification
        activity.dialog.findViewById(R.id.simul_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(ForegroundService.startAction, started.getAction());
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services and does not run them, so the service is built
        // by hand from the captured intent.
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class, started).create();
        service.get().onStartCommand(started, 0, 1);
        assertEquals("Navigation in progress ...",
                shadowOf(shadowOf(service.get()).getLastForegroundNotification()).getContentText());
        assertEquals(NavigationManager.NavigationMode.SIMULATION, NavigationManager.getInstance().getNavigationMode());

        // at 60 m/s the drive ends, the map following it; the service is told to stop
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(length / 60 + 3));
        assertEquals(NavigationManager.NavigationMode.NONE, NavigationManager.getInstance().getNavigationMode());
        assertEquals(destination, activity.map3.getCenter());
        Intent stop = shadowOf(activity).getNextStartedService();
        assertEquals(ForegroundService.stopAction, stop.getAction());
        // The stop intent is delivered to the same service instance, so the test can check that it
        // left the foreground and stopped itself.
        service.get().onStartCommand(stop, 0, 2);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // a third tap starts over with one marker and no route
        tap(mapView, 50, 60);
        assertEquals(1, activity.markers.size());
        assertEquals(1, activity.map3.getMapObjects().size());
    }

    @Test
    public void noAddressLeavesTheButtonsEmpty() throws Exception {
        RouteActivity activity = start();
        // The flag is set after the map is ready, so only the reverse lookups for the taps throw.
        MapTestSupport.AddressFromCoordinate.offline = true;
        View mapView = activity.getSupportFragmentManager().findFragmentById(R.id.mapfragment).getView();
        tap(mapView, 10, 20);
        // A failed lookup leaves the label empty but does not cancel the tap: the marker is still
        // placed.
        until(() -> activity.srcAddButton.getText().length() == 0);
        assertEquals(1, activity.markers.size());
        tap(mapView, 200, 300);
        until(() -> activity.destAddButton.getText().length() == 0);
    }
}
