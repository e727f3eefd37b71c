/*
 * Shows a grid of place categories in a bottom sheet over the map, and the device's current
 * address in a result bar. The engine callback caches the map in map4. The location callback then
 * marks the position, applies the saved map scheme and starts an address lookup, which
 * PlacesAddressHandler completes by filling the address field that the copy and share buttons
 * read. Tapping a category stores its index in the static selectedPlaceIndex and opens
 * ListMapActivity with that category's key, or shows an offline dialog when there is no network.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.places;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.ApiClient;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.ListMapActivity;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.LocationAddressResolver;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapActivity;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.R;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.RateMe;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;

public class PlacesActivity1 extends MapActivity
{
    /**
     * Category keys sent to ListMapActivity as the "web" extra. placeKeys, placeNames and
     * placeIcons are parallel arrays: grid position i uses entry i of each, so all three hold 39
     * entries in the same order. A new category must go into all three and into the icon array of
     * PlacesDetailsActivity.
     */
    String[] placeKeys={
            "airport",
            "amusement-park",
            "aquarium",
            "atm",
            "bank",
            "bar",
            "beach",
            "book-store",
            "bus_station",
            "cafe",
            "car_dealer",
            "cemetery",
            "church",
            "cloth_store",
            "courthouse",
            "dentist",
            "florist",
            "food",
            "gas_station",
            "gym",
            "hair_care",
            "hospital",
            "lodging",
            "jewellery_store",
            "laundry",
            "library",
            "mosque",
            "park",
            "pharmacy",
            "post_office",
            "resort",
            "spa",
            "school",
            "shopping_mall",
            "stadium",
            "store",
            "place_of_worship",
            "movie_theater",
            "zoo"
    };
    /**
     * Grid labels, aligned with placeKeys by position; for example, position 22 pairs the key
     * "lodging" with the label "Hotel".
     */
    String[] placeNames={
            "Airport",
            "Amusement Park",
            "Aquerium",
            "ATM",
            "Bank",
            "Bar",
            "Beach",
            "Book Store",
            "Bus Station",
            "Cafe",
            "Car Dealer",
            "Cemetery",
            "Church",
            "Cloth Store",
            "Courthouse",
            "Dentist",
            "Florist",
            "Food",
            "Gas Station",
            "Gym",
            "Hair Care",
            "Hospital",
            "Hotel",
            "Jewellary",
            "Laundry",
            "Library",
            "Mosque",
            "Park",
            "Pharmacy",
            "Post Office",
            "Resort",
            "Salon",
            "School",
            "Shopping Mall",
            "Stadium",
            "Store",
            "Temples",
            "Theatres",
            "Zoo"
    };
    /**
     * Drawable ids for the grid tiles, aligned with placeKeys by position.
     */
    Integer[] placeIcons={
            R.drawable.airports,
            R.drawable.amusement,
            R.drawable.aquerium,
            R.drawable.atms,
            R.drawable.banks,
            R.drawable.bar,
            R.drawable.beach,
            R.drawable.bookstore,
            R.drawable.bus,
            R.drawable.cafe,
            R.drawable.cardealer,
            R.drawable.cemetary,
            R.drawable.church,
            R.drawable.clothstore,
            R.drawable.court,
            R.drawable.dentist,
            R.drawable.florist,
            R.drawable.food,
            R.drawable.fuel,
            R.drawable.gym,
            R.drawable.haircare,
            R.drawable.hospital,
            R.drawable.hotel,
            R.drawable.jewelary,
            R.drawable.laundry,
            R.drawable.library,
            R.drawable.mosque,
            R.drawable.park,
            R.drawable.pharmacy,
            R.drawable.postoffice,
            R.drawable.resort,
            R.drawable.salon,
            R.drawable.school,
            R.drawable.shopping,
            R.drawable.stadium,
            R.drawable.supermarket,
            R.drawable.temple,
            R.drawable.theatre,
            R.drawable.zoo
    };

    /**
     * Index of the last tapped category. It is static so that PlacesDetailsActivity can read it to
     * pick its header icon without an extra. It starts at 0 and keeps its value across instances.
     */
    static int selectedPlaceIndex;
    /**
     * Latest looked-up address, read by copy and share. It stays empty if no location arrives, and
     * it becomes null when the handler gets a message whose what is not 1.
     */
    String address="";
    Dialog noInternetDialog;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Bundle bundle;
    /**
     * Copy of the inherited map reference, taken in the engine callback; it is null before that
     * callback.
     */
    Map map4;
    GridView grid;
    LinearLayout bott_vw;
    BottomSheetBehavior sheetBehavior;
    SharedPreferences sp;
    ImageView ad_img;
    /**
     * Runs the inherited setup, then copies map into map4 whatever the error value.
     * onLocationSuccess dereferences map4, so this callback must run before it.
     */
    @Override
    public void onEngineInitializationCompleted(OnEngineInitListener.Error error)
    {
        super.onEngineInitializationCompleted(error);
        map4 = map;
    }

    /**
     * Adds a marker, applies the scheme and a fixed zoom of 13.2, and starts the asynchronous
     * address lookup. The copy and share listeners are set here, so each location callback
     * replaces the previous ones.
     */
    @Override
    public final void onLocationSuccess(Location geoPosition)
    {
        super.onLocationSuccess(geoPosition);
        MapMarker marker = new MapMarker();

        // With a null position the marker is still added, but no coordinate is set on it here.
        if (geoPosition != null)
            marker.setCoordinate(new GeoCoordinate(geoPosition.getLatitude(), geoPosition.getLongitude()));

        map4.addMapObject(marker);
        // Reads the "mapType" preference, defaulting to 0, and turns it into a scheme through
        // ApiClient.getMapScheme.
        sp = getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        int map_num = sp.getInt("mapType", 0);
        map4.setMapScheme(ApiClient.getMapScheme(map_num));
        map4.setZoomLevel(13.2);

        LocationAddressResolver resolver = new LocationAddressResolver();
        // The lookup runs only for a real position; otherwise address keeps its previous value.
        // Exceptions from starting the lookup are dropped, which leaves the result bar unchanged.
        if (geoPosition!=null)
        {
            try
            {
                resolver.reverseGeocode(geoPosition.getLatitude(), geoPosition.getLongitude(), getApplicationContext(), new PlacesAddressHandler());

            }
            catch (Exception e)
            {

            }
        }

        // Copies whatever address holds at tap time, which is empty or null if no lookup has
        // succeeded.
        copyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                ApiClient.copyToClipboard(getApplicationContext(), address);
                Toast.makeText(getApplicationContext(),"Copied to clipboard",Toast.LENGTH_SHORT).show();
            }
        });

        // Sends the address as plain text with ACTION_SEND; if no activity can be started, the
        // exception is swallowed.
        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                try
                {
                    Intent i_share_intent = new Intent();
                    i_share_intent.setAction(Intent.ACTION_SEND);
                    i_share_intent.putExtra(Intent.EXTRA_TEXT, address);
                    i_share_intent.setType("text/plain");
                    startActivity(i_share_intent);
                }
                catch (Exception e)
                {

                }

            }
        });
    }

    /**
     * Back always opens RateMe and closes this screen instead of returning to the previous
     * activity.
     */
    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(PlacesActivity1.this,RateMe.class));
        finish();
    }

    /**
     * Relies on super.onCreate having set a layout that contains the bottom sheet, result bar,
     * grid and handle image, because no layout is set here.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "PlaceAct1", "PlaceAct1");
        bundle = new Bundle();

        bott_vw=findViewById(R.id.bottom_sheet);
        bott_vw.setVisibility(View.VISIBLE);
        sheetBehavior = BottomSheetBehavior.from(bott_vw);
        // the result bar sits above the collapsed sheet
        ((ViewGroup.MarginLayoutParams) findViewById(R.id.result_bar).getLayoutParams()).bottomMargin = sheetBehavior.getPeekHeight();

        ad_img=findViewById(R.id.ad_drawer);

        grid=findViewById(R.id.list);
        TextImageAdapter tia = new TextImageAdapter(PlacesActivity1.this, placeNames,placeIcons);
        grid.setAdapter(tia);
        // Each tap logs a "Places" analytics event using the reused bundle. The index is saved
        // before ListMapActivity starts, so that the details screen reached from the list shows
        // the matching icon.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View v, int i, long id)
            {
                bundle.putString("Places", "Places");
                mFirebaseAnalytics.logEvent(("Places"), bundle);

                if (ApiClient.isNetworkAvailable(getApplicationContext()))
                {
                    try
                    {
                        selectedPlaceIndex=i;
                        // Passes the key as "web" and the raw position as "img_id"; for example,
                        // the fourth tile sends "atm" and 3.
                        startActivity(new Intent(getApplicationContext(),ListMapActivity.class).putExtra("web", placeKeys[i]).putExtra("img_id",i));
                    } catch (Exception e)
                    {

                    }
                } else
                {
                    // A new full-screen dialog with a transparent window is built on each offline
                    // tap. Outside touches do not close it; the closeAuto image dismisses it.
                    noInternetDialog = new Dialog(PlacesActivity1.this);
                    noInternetDialog.setContentView(R.layout.nointernet_lay);
                    noInternetDialog.setCanceledOnTouchOutside(false);
                    noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    noInternetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ImageView closeAuto = noInternetDialog.findViewById(R.id.closeAuto);
                    closeAuto.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            noInternetDialog.dismiss();
                        }
                    });
                    noInternetDialog.show();
                    return;
                }
            }
        });

        // Starts the handle animation for the initial collapsed state. The sheet callback and the
        // click listener below keep the image in step with the sheet.
        ad_img.setBackgroundResource(R.drawable.framesanim_new);
        AnimationDrawable frameAnimation = (AnimationDrawable) ad_img.getBackground();
        frameAnimation.start();
        // On collapse, the frame animation is set again and restarted, because a newly set
        // AnimationDrawable does not run until start is called. On expand, the static dn drawable
        // is shown. All other states leave the image unchanged.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public final void onStateChanged(@NonNull View bottomSheet, int newState)
            {
                switch (newState)
                {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        ad_img.setBackgroundResource(R.drawable.framesanim_new);
                        AnimationDrawable frameAnimation2 = (AnimationDrawable) ad_img.getBackground();
                        frameAnimation2.start();
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        ad_img.setBackgroundResource(R.drawable.dn);
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;

                }
            }

            @Override
            public final void onSlide(@NonNull View bottomSheet, float slideOffset)
            {

            }
        });

        // Any state other than expanded opens the sheet, and expanded collapses it. The image is
        // swapped here right away, and the state callback swaps it again when the sheet settles.
        ad_img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED)
                {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    ad_img.setBackgroundResource(R.drawable.dn);
                }
                else
                {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    ad_img.setBackgroundResource(R.drawable.framesanim_new);
                    AnimationDrawable frameAnimation2 = (AnimationDrawable) ad_img.getBackground();
                    frameAnimation2.start();
                }
            }
        });
    }

    // Receives the reverse-geocoded address of the current location
    final class PlacesAddressHandler extends Handler
    {
        /**
         * A what of 1 carries the address under the "address" key of the message data; any other
         * code clears it to null. The result bar is updated in both cases, so a failed lookup
         * leaves it empty.
         */
        @Override
        public final void handleMessage(Message message)
        {
            Bundle bundle;
            switch (message.what)
            {
                case 1:
                    bundle = message.getData();
                    address = bundle.getString("address");
                    break;
                default:
                    address = null;
            }
            resultText.setText(address);
        }
    }
}
