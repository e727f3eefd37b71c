/*
 * Tests the places flow across three screens. The first is a category grid that also shows the
 * device's own address. The second lists and maps nearby results. The third shows one place and
 * can draw a route to it. A Geocoder shadow answers name searches with two invented places and
 * inherits reverse lookups from the shared address shadow. The later screens are built directly
 * with the intent extras and the static index that a grid tap leaves behind, after the device is
 * given a fix. The static offline flag is reset after each test.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.places;

import static com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapTestSupport.addressOf;
import static com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapTestSupport.giveLocation;
import static com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapTestSupport.tap;
import static com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.ListMapActivity;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapTestSupport;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.R;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.RateMe;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.navigation.ForegroundService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.AndroidXMapFragment;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.search.DiscoveryResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesTest.PlacesNearby.class)
public class PlacesTest {

    /** Answers a name search with two places inside the box asked for, named after the query. */
    @Implements(Geocoder.class)
    public static class PlacesNearby extends MapTestSupport.AddressFromCoordinate {
        /**
         * Returns two places for any query, named "<query> 1" and "<query> 2", placed from the
         * middle of the requested box. Latitude goes up by 0.01·i and longitude goes down by
         * 0.02·i. For a box centred on 48.8566, 2.3522, place 1 lands at 48.8666, 2.3322, the
         * coordinate the list and details tests expect. The shadow honours the shared offline flag
         * and throws for a box edge beyond ±180, so a search that sends such a box fails here.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults, double south, double west,
                                                    double north, double east) throws IOException {
            if (offline) {
                throw new IOException("offline");
            }
            if (west < -180 || east > 180) {
                throw new IllegalArgumentException("longitude out of range"); // as the platform's Geocoder
            }
            List<Address> places = new ArrayList<>();
            for (int i = 1; i <= 2; i++) {
                Address place = new Address(Locale.US);
                place.setFeatureName(name + " " + i);
                place.setLatitude((south + north) / 2 + 0.01 * i);
                place.setLongitude((west + east) / 2 - 0.02 * i);
                // A list row shows the two address lines joined as "1 Rue cafe, Paris".
                place.setAddressLine(0, i + " Rue " + name);
                place.setAddressLine(1, "Paris");
                places.add(place);
            }
            return places;
        }
    }

    @After
    public void online() {
        MapTestSupport.AddressFromCoordinate.offline = false;
    }

    @Test
    public void categoriesOpenTheSearchOnlineTheDialogOfflineAndShowTheOwnAddress() throws Exception {
        // The fix matches the coordinate in the expected label, so the reverse lookup of the
        // device's own position is what fills resultText.
        giveLocation(48.8566, 2.3522);
        PlacesActivity1 activity = Robolectric.buildActivity(PlacesActivity1.class).setup().get();
        TextView resultText = activity.findViewById(R.id.result_text);
        until(() -> activity.address != null && activity.address.equals(addressOf(48.8566, 2.3522)));
        assertEquals(activity.address, resultText.getText().toString());
        touch(activity, activity.findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the shown address as its first item.
        assertEquals(activity.address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The grid is expected to hold 39 category tiles. The index of a clicked tile travels two
        // ways, as the "img_id" extra and as the static selectedPlaceIndex, and the later tests
        // set both to the same value.
        assertEquals(39, activity.grid.getAdapter().getCount());
        View tile = activity.grid.getAdapter().getView(3, null, activity.grid);
        assertEquals("ATM", ((TextView) tile.findViewById(R.id.txt)).getText().toString());
        activity.grid.performItemClick(tile, 3, 3);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListMapActivity.class.getName(), search.getComponent().getClassName());
        // The search query is the lower-case form of the tile's label.
        assertEquals("atm", search.getStringExtra("web"));
        assertEquals(3, search.getIntExtra("img_id", -1));
        assertEquals(3, PlacesActivity1.selectedPlaceIndex);

        // Clearing the active network makes the next tile click start no search. A dialog appears
        // instead and is closed by its closeAuto button.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.grid.performItemClick(activity.grid.getAdapter().getView(5, null, activity.grid), 5, 5);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.closeAuto).performClick();
        assertFalse(dialog.isShowing());

        // the handle opens the sheet (plain image) and closes it again (animation)
        touch(activity, activity.ad_img);
        // A second of idle lets the sheet finish changing state before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.sheetBehavior.getState());
        // The handle's background is identified by the resource it was created from, because
        // drawable instances can't be compared by value.
        assertEquals(R.drawable.dn, shadowOf(activity.ad_img.getBackground()).getCreatedFromResId());
        touch(activity, activity.ad_img);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.sheetBehavior.getState());
        assertTrue(((AnimationDrawable) activity.ad_img.getBackground()).isRunning());

        // Leaving the grid screen opens RateMe and finishes the grid.
        activity.onBackPressed();
        assertEquals(RateMe.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** A finger on the view's centre on screen, sent to the window: whatever covers the view gets it. */
    private static void touch(PlacesActivity1 activity, View view) {
        // getLocationInWindow gives the view's top-left corner in window pixels, and adding half
        // the view's size aims at its centre. A 100×40 view at (20, 300) is touched at (70, 320).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tap(activity.getWindow().getDecorView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /**
     * Builds ListMapActivity the way a grid click would: the query goes in "web" and the category
     * goes in both "img_id" and the static index. The device fix is given first, so the results
     * are placed around that coordinate.
     */
    private static ListMapActivity search(String query, int category, double latitude, double longitude) {
        giveLocation(latitude, longitude);
        PlacesActivity1.selectedPlaceIndex = category;
        Intent intent = new Intent().putExtra("web", query).putExtra("img_id", category);
        return Robolectric.buildActivity(ListMapActivity.class, intent).setup().get();
    }

    @Test
    public void nearbyPlacesShowAsRowsAndMarkersAndOpenTheirDetails() throws Exception {
        ListMapActivity activity = search("cafe", 9, 48.8566, 2.3522);
        ListView list = activity.findViewById(R.id.listview);
        // Results arrive asynchronously, so a non-null list is the signal that the search
        // finished.
        until(() -> activity.results != null);

        assertEquals(2, activity.results.size());
        // The adapter holds one more row than the two results. That extra last row is the footer,
        // which the next test clicks at position 2.
        assertEquals(3, list.getAdapter().getCount());
        GeoCoordinate center = new GeoCoordinate(48.8566, 2.3522);
        GeoCoordinate first = new GeoCoordinate(48.8666, 2.3322);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("cafe 1", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("1 Rue cafe, Paris", ((TextView) row.findViewById(R.id.address)).getText().toString());
        // Distance is in kilometres with two decimals, measured from the device fix to the place.
        // Here that is about 1.84.
        assertEquals(String.format(Locale.US, "%.2fKm", center.distanceTo(first) / 1000),
                ((TextView) row.findViewById(R.id.distance)).getText().toString());

        AndroidXMapFragment fragment = (AndroidXMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapfragment);
        List<MapObject> markers = fragment.getMap().getMapObjects();
        // Each result becomes one marker and nothing else is added. The markers keep result order,
        // so the second one is "cafe 2". The map is centred on the device fix, not on a result.
        assertEquals(2, markers.size());
        assertEquals("cafe 2", ((MapMarker) markers.get(1)).getTitle());
        assertEquals(center, fragment.getMap().getCenter());

        // Clicking a place row opens the details screen with the place's coordinate in "lat" and
        // "longi" and its name, and records the "Placeslist" event.
        list.performItemClick(row, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlacesDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(48.8666, details.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(2.3322, details.getDoubleExtra("longi", 0), 1e-9);
        assertEquals("cafe 1", details.getStringExtra("name"));
        assertTrue(FirebaseAnalytics.getInstance(activity).events.contains("event:Placeslist"));

        // The bottom navigation switches between the list and map layouts by visibility: one is
        // GONE while the other is VISIBLE.
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_notifications);
        assertEquals(View.GONE, activity.findViewById(R.id.listlayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.maplayout).getVisibility());
        navigation.setSelectedItemId(R.id.navigation_dashboard);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listlayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.maplayout).getVisibility());
    }

    @Test
    public void theFooterAndAResultThatIsNoPlaceOpenNothingAndItsRecycledRowShowsOnlyItsTitle() throws Exception {
        ListMapActivity activity = search("cafe", 9, 48.8566, 2.3522);
        ListView list = activity.findViewById(R.id.listview);
        until(() -> activity.results != null);
        View row = list.getAdapter().getView(0, null, list);
        // With two results, position 2 is past the last result, so this click lands on the footer
        // and must start nothing.
        list.performItemClick(row, 2, 0); // the footer
        // A DiscoveryResult that is not a place now fills position 2, and clicking it must also
        // start nothing.
        activity.results.add(new DiscoveryResult("More cafes", null) { }); // a link to a further search
        list.performItemClick(row, 2, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Passing the old row as convertView reuses the view bound to "cafe 1". The empty address
        // and distance show that the adapter clears those fields for a result that has neither.
        row = list.getAdapter().getView(2, row, list);
        assertEquals("More cafes", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.address)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.distance)).getText().toString());
    }

    @Test
    public void aSearchByThe180thMeridianAnswersLikeAnyOther() throws Exception {
        // The fix is 0.03° from the 180th meridian, where a box around it can cross ±180, which
        // the shadow rejects. Two results show the search still succeeded.
        ListMapActivity activity = search("hotel", 22, -16.77, 179.97);
        until(() -> activity.results != null);
        assertEquals(2, activity.results.size());
    }

    @Test
    public void aFailedSearchSaysSoAndListsNothing() throws Exception {
        // The flag is set before the activity is built, so the very first search throws
        // IOException.
        MapTestSupport.AddressFromCoordinate.offline = true;
        ListMapActivity activity = search("bank", 4, 48.8566, 2.3522);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The geocoder's IOException must surface as this network-communication toast, and results
        // stays null because no list was ever set.
        assertEquals("ERROR:Discovery search request returned return error code+ NETWORK_COMMUNICATION",
                ShadowToast.getTextOfLatestToast());
        assertNull(activity.results);
    }

    @Test
    public void detailsShowThePlaceRouteToItAndBackUndoesTheRoute() throws Exception {
        // The fix differs from the place, so the route drawn later has a real length.
        giveLocation(48.85, 2.30);
        // Index 9 is the category used in the cafe searches, and the details screen is expected to
        // show the cafe image for it.
        PlacesActivity1.selectedPlaceIndex = 9;
        Intent intent = new Intent().putExtra("lat", 48.8666).putExtra("longi", 2.3322).putExtra("name", "cafe 1");
        ActivityController<PlacesDetailsActivity> controller = Robolectric.buildActivity(PlacesDetailsActivity.class, intent).setup();
        PlacesDetailsActivity activity = controller.get();
        // The address label comes from a reverse lookup of the place's coordinate, not the
        // device's.
        until(() -> activity.addressView.getText().length() > 0);
        assertEquals(addressOf(48.8666, 2.3322), activity.addressView.getText().toString());
        assertEquals("cafe 1", activity.nameView.getText().toString());
        assertEquals(R.drawable.cafe, shadowOf(activity.placeImage.getDrawable()).getCreatedFromResId());

        activity.directionButton.performClick();
        until(() -> activity.navDialog != null && activity.navDialog.isShowing());
        // As on the route screen, the route length here equals the straight-line distance in whole
        // metres.
        assertEquals(Math.round(new GeoCoordinate(48.85, 2.30).distanceTo(new GeoCoordinate(48.8666, 2.3322))),
                activity.route.getLength());
        assertTrue(activity.map.getMapObjects().contains(activity.mapRoute));
        // The info panel is hidden while a route is shown, and the first back press brings it
        // back.
        assertEquals(View.GONE, activity.infoLayout.getVisibility());

        activity.navDialog.findViewById(R.id.nav_btn).performClick();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(ForegroundService.startAction, service.getAction());

        // The first back press only removes the route and restores the panel. The second one
        // finishes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(activity.map.getMapObjects().contains(activity.mapRoute));
        assertEquals(View.VISIBLE, activity.infoLayout.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Destroying the activity must send the stop action, so guidance started from this screen
        // ends with it.
        controller.destroy();
        assertEquals(ForegroundService.stopAction, shadowOf(activity).getNextStartedService().getAction());
    }

    @Test
    public void withoutAMapOrADeviceFixTheDirectionTapWaitsAndTheDetailsStillShowThePlace() throws Exception {
        // A null latitude grants the permissions but leaves no last known location.
        giveLocation(null, 0);
        Intent intent = new Intent().putExtra("lat", 48.8666).putExtra("longi", 2.3322).putExtra("name", "cafe 1");
        File cache = new File(Environment.getExternalStorageDirectory(), ".gps-maps");
        assertTrue(cache.createNewFile()); // a file where the map's cache folder goes: the map can't start
        PlacesDetailsActivity noMap = Robolectric.buildActivity(PlacesDetailsActivity.class, intent).setup().get();
        // With no map, the direction tap is ignored and the info panel stays visible.
        noMap.directionButton.performClick();
        assertEquals(View.VISIBLE, noMap.infoLayout.getVisibility());
        // Removing the file lets the next activity's map start normally.
        assertTrue(cache.delete());

        // This second instance has a working map but still no device fix.
        PlacesDetailsActivity activity = Robolectric.buildActivity(PlacesDetailsActivity.class, intent).setup().get();
        until(() -> activity.addressView.getText().length() > 0);
        assertEquals(addressOf(48.8666, 2.3322), activity.addressView.getText().toString());
        assertEquals("cafe 1", activity.nameView.getText().toString());
        GeoCoordinate place = new GeoCoordinate(48.8666, 2.3322);
        // Without a fix, the map centres on the place itself, and the destination marker sits
        // there too.
        assertEquals(place, activity.map.getCenter());
        assertEquals(place, activity.destMarker.getCoordinate());
        // A direction tap without a fix draws no route, so the marker stays the map's only object.
        activity.directionButton.performClick();
        assertEquals(1, activity.map.getMapObjects().size());
        assertEquals(View.VISIBLE, activity.infoLayout.getVisibility());
    }
}
