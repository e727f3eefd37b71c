/*
 * Drives the map screens under Robolectric with the AddressFromCoordinate shadow installed through
 * @Config. CurrentLocation must show, copy and store the address of the supplied position, mark it
 * on the map, and lead on to FirstPage and RateMe; without a location it must store nothing.
 * FindAddress must keep a single marker that moves to each tap. LocationHistory must list stored
 * rows newest first, or show its empty message. The shadow's static line and the static
 * MapActivity.map are state shared across activities and tests.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import static com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapTestSupport.addressOf;
import static com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapTestSupport.giveLocation;
import static com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapTestSupport.tap;
import static com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PointF;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.locationhistory.LocationHistory;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.locationhistory.database.LocationDatabase;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapTestSupport.AddressFromCoordinate.class)
public class MapScreensTest {

    @After
    public void plainAddresses() {
        // line is static and shared by all tests. Without this reset, the Antarctica line set in
        // the history test would shape the addresses of later tests.
        MapTestSupport.AddressFromCoordinate.line = null;
    }

    @Test
    public void currentLocationShowsCopiesSavesAndLeads() throws Exception {
        giveLocation(48.8566, 2.3522);
        CurrentLocation activity = Robolectric.buildActivity(CurrentLocation.class).setup().get();
        // The expected text comes from addressOf for the same coordinates, so the check holds for
        // whatever wording the shadow produces.
        String address = addressOf(48.8566, 2.3522);
        // The checks below wait until the result text is filled, since the address may be set
        // after setup returns.
        until(() -> activity.resultText.getText().length() > 0);

        assertEquals(address, activity.resultText.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_lay).getVisibility());
        // Exactly one map object is expected: the marker at the supplied position, with the map
        // centred on it.
        List<MapObject> objects = MapActivity.map.getMapObjects();
        assertEquals(1, objects.size());
        GeoCoordinate at = ((MapMarker) objects.get(0)).getCoordinate();
        assertEquals(new GeoCoordinate(48.8566, 2.3522), at);
        assertEquals(at, MapActivity.map.getCenter());

        activity.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Columns 0, 3 and 4 hold the address, latitude and longitude, with the coordinates stored
        // as text. A count of one means the position was stored once.
        Cursor row = new LocationDatabase(activity).getReadableDatabase().rawQuery("SELECT * FROM loctable", null);
        assertTrue(row.moveToFirst());
        assertEquals(address, row.getString(0));
        assertEquals("48.8566", row.getString(3));
        assertEquals("2.3522", row.getString(4));
        assertEquals(1, row.getCount());

        // a tap on the marker opens the home screen; Back leads to the rating screen
        PointF pixel = MapActivity.map.projectToPixel(at);
        // projectToPixel turns the marker position into screen pixels, so the tap lands on the
        // marker.
        tap(activity.mapFragment.getView(), pixel.x, pixel.y);
        assertEquals(FirstPage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(RateMe.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void currentLocationWithoutFixSavesNothing() throws Exception {
        // As the test name says, this call leaves the activity without a location. The checks
        // expect the no-internet image, a marker without a coordinate and an empty table.
        giveLocation(null, 0);
        CurrentLocation activity = Robolectric.buildActivity(CurrentLocation.class).setup().get();
        View noInternet = activity.findViewById(R.id.nointernet_img);
        until(() -> noInternet.getVisibility() == View.VISIBLE);
        assertNull(((MapMarker) MapActivity.map.getMapObjects().get(0)).getCoordinate());
        Cursor rows = new LocationDatabase(activity).getReadableDatabase().rawQuery("SELECT * FROM loctable", null);
        assertEquals(0, rows.getCount());
    }

    @Test
    public void findAddressMovesTheOneMarkerToEachTap() throws Exception {
        giveLocation(51.5, -0.12);
        FindAddress activity = Robolectric.buildActivity(FindAddress.class).setup().get();
        // Waits for the map to exist and reach zoom 13.2 before pixel positions are converted.
        until(() -> MapActivity.map != null && MapActivity.map.getZoomLevel() == 13.2);
        View mapView = activity.mapFragment.getView();

        for (PointF pixel : new PointF[]{new PointF(10, 20), new PointF(200, 300)}) {
            // The expected point is taken from the map's own pixelToGeo before the tap, so the
            // marker and the expectation come from the same conversion.
            GeoCoordinate expected = MapActivity.map.pixelToGeo(pixel);
            tap(mapView, pixel.x, pixel.y);
            String address = addressOf(expected.getLatitude(), expected.getLongitude());
            until(() -> activity.resultText.getText().toString().equals(address));
            List<MapObject> objects = MapActivity.map.getMapObjects();
            // There is still one object after the second tap, so the marker follows each tap
            // rather than a new one being added.
            assertEquals(1, objects.size());
            assertEquals(expected, ((MapMarker) objects.get(0)).getCoordinate());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_id).getVisibility());
    }

    @Test
    public void historyListsSavedLocationsNewestFirst() throws Exception {
        LocationDatabase db = new LocationDatabase(RuntimeEnvironment.getApplication());
        // Two rows are seeded straight into the database with coordinates 1,2 and 3,4.
        db.addLocation("1 Old St, Oldtown, North, Land", 1, 2);
        db.addLocation("2 New St, Newtown, South, Land", 3, 4);
        // an address with one comma is listed on one line, and the older rows stay listed
        MapTestSupport.AddressFromCoordinate.line = "Ross Ice Shelf, Antarctica";
        // Opening CurrentLocation here stores a third and newest row, using the one-comma line set
        // above.
        giveLocation(-81.5, 175.0);
        CurrentLocation current = Robolectric.buildActivity(CurrentLocation.class).setup().get();
        until(() -> current.resultText.getText().length() > 0);
        LocationHistory activity = Robolectric.buildActivity(LocationHistory.class).setup().get();
        ListView list = activity.findViewById(R.id.log_list);
        until(() -> list.getAdapter() != null);

        // The count is the two seeded rows plus the one CurrentLocation stored.
        assertEquals(3, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Ross Ice Shelf, Antarctica", ((TextView) newest.findViewById(R.id.txt_add)).getText().toString());
        View first = list.getAdapter().getView(1, null, list);
        // A four-part address is split after its second comma: the first two parts go on txt_add
        // and the rest on the address line.
        assertEquals("2 New St, Newtown", ((TextView) first.findViewById(R.id.txt_add)).getText().toString());
        assertEquals("South, Land", ((TextView) first.findViewById(R.id.address)).getText().toString());
        // The date view must be filled for a seeded row too.
        assertFalse(((TextView) first.findViewById(R.id.date)).getText().toString().isEmpty());
        View second = list.getAdapter().getView(2, null, list);
        assertEquals("1 Old St, Oldtown", ((TextView) second.findViewById(R.id.txt_add)).getText().toString());
    }

    @Test
    public void emptyHistorySaysSo() throws Exception {
        // The table is expected to start empty for this test, so the history shows its empty
        // message.
        LocationHistory activity = Robolectric.buildActivity(LocationHistory.class).setup().get();
        TextView info = activity.findViewById(R.id.info);
        until(() -> info.getVisibility() == View.VISIBLE);
        assertEquals("No Locations found.", info.getText().toString());
    }
}
