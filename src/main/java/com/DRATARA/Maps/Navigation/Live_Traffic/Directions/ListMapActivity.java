/*
 * Shows places found by a search near the device's last known location, both as a list and as map
 * markers, and opens a details screen for a chosen place. onCreate reads the search query and an
 * image id from the launching intent, wires the bottom navigation toggle between the list and map
 * layouts, loads interstitial ads and starts map engine initialization. When the engine is ready,
 * onEngineInitializationCompleted asks for the last location, and onSuccess centers the map on it
 * and runs the search. searchListener then fills the shared results list for the adapter and adds
 * one marker per place result, and list taps and marker taps both launch the details activity with
 * the same extras.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.places.PlaceResultAdapter;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.places.PlacesDetailsActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;
import com.here.android.mpa.common.MapSettings;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.mapping.AndroidXMapFragment;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.search.DiscoveryResult;
import com.here.android.mpa.search.DiscoveryResultPage;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.PlaceLink;
import com.here.android.mpa.search.ResultListener;
import com.here.android.mpa.search.SearchRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An activity to demonstrate using the search APIs in both list view and
 * map view.
 */
public class ListMapActivity extends AppCompatActivity implements
        com.google.android.gms.tasks.OnSuccessListener, OnEngineInitListener {

    /**
     * Looked up in onCreate. Its engine init reports back to this activity through
     * onEngineInitializationCompleted.
     */
    private AndroidXMapFragment mapFragment;
    /**
     * Null until the engine initializes. onSuccess is only registered after this is assigned, and
     * searchListener only runs after onSuccess, so both see a set map.
     */
    private Map map;
    /**
     * Search query text from the "web" extra, handed unchanged to SearchRequest in onSuccess; null
     * when the extra is absent.
     */
    String webUrl;
    ListView listView;
    RelativeLayout listLayout, mapLayout, topLayout;
    /**
     * Read from the "img_id" extra with default 0; static, so the value from the latest launch is
     * shared by every instance.
     */
    static int imageId;
    /**
     * Items of the latest successful search page; list positions index into it directly, so it
     * must be the same list given to the current adapter. Null until the first successful search.
     */
    public List<DiscoveryResult> results;
    com.google.android.gms.location.FusedLocationProviderClient locationClient;
    private TextView messageView;
    private FirebaseAnalytics analytics;
    private Bundle analyticsParams;
    /**
     * Primary ad. The backup ad is created alongside it, but it only gets its unit id and a load
     * request after the primary fails to load.
     */
    InterstitialAd interstitialAd;
    InterstitialAd backupInterstitialAd;

    // ArrayList of map objects which might be added to the map
    private List<MapObject> mapObjects = new ArrayList<MapObject>();

    // Category icons handed to the list adapter
    Integer[] categoryIcons = new Integer[]{
            R.drawable.airports, R.drawable.amusement, R.drawable.aquerium,
            R.drawable.atms, R.drawable.banks, R.drawable.bar,
            R.drawable.beach, R.drawable.bookstore, R.drawable.bus,
            R.drawable.cafe, R.drawable.cardealer, R.drawable.cemetary,
            R.drawable.church, R.drawable.clothstore, R.drawable.court,
            R.drawable.dentist, R.drawable.florist, R.drawable.food,
            R.drawable.fuel, R.drawable.gym, R.drawable.haircare,
            R.drawable.hospital, R.drawable.hotel, R.drawable.jewelary,
            R.drawable.laundry, R.drawable.library, R.drawable.mosque,
            R.drawable.park, R.drawable.pharmacy, R.drawable.postoffice,
            R.drawable.resort, R.drawable.salon, R.drawable.school,
            R.drawable.shopping, R.drawable.stadium, R.drawable.supermarket,
            R.drawable.temple, R.drawable.theatre, R.drawable.zoo,
    };

    /**
     * Switches which layout fills the screen; after either handled item exactly one of listLayout
     * and mapLayout is VISIBLE.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
                case R.id.navigation_notifications:
                    listLayout.setVisibility(RelativeLayout.GONE);
                    mapLayout.setVisibility(RelativeLayout.VISIBLE);
                    return true;
                case R.id.navigation_dashboard:
                    listLayout.setVisibility(RelativeLayout.VISIBLE);
                    mapLayout.setVisibility(RelativeLayout.GONE);
                    return true;
            }
            // Returning false for any other id leaves that item unselected and the layouts
            // unchanged.
            return false;
        }
    };

    /**
     * @see Activity#onCreate(Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_map);

        // A missing extra gives webUrl null and imageId 0; the catch only swallows exceptions
        // thrown while reading the intent.
        try{
            Intent intent = getIntent();
            webUrl = intent.getStringExtra("web");
            imageId = intent.getIntExtra("img_id", 0);
        }catch (Exception e){
            //cant find intent
        }

        // Get a handle to the UI views
        listView = (ListView) findViewById(R.id.listview);
        listLayout = (RelativeLayout) findViewById(R.id.listlayout);
        mapLayout = (RelativeLayout) findViewById(R.id.maplayout);
        topLayout = (RelativeLayout) findViewById(R.id.top_lay);
        messageView = (TextView) findViewById(R.id.message);

        // Default the list view you see when the activity starts
        listLayout.setVisibility(RelativeLayout.VISIBLE);
        mapLayout.setVisibility(RelativeLayout.GONE);

        // Create a listener to switch between the map and
        // list view using bottom navigation view.
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(navListener);

        // Only the primary unit id is set here; the backup's id comes from a different string
        // resource and is set in onAdFailedToLoad.
        try {
            // Set up the interstitial ad to be displayed between activities.
            interstitialAd = new InterstitialAd(ListMapActivity.this);
            backupInterstitialAd = new InterstitialAd(ListMapActivity.this);
            String admobId = getResources().getString(R.string.admob_full_id);
            interstitialAd.setAdUnitId(admobId);
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

        }catch (Exception e){
            //cant load ads
        }

        // Reloads after each close so an ad can be ready for the next list tap, and falls back to
        // the backup unit whenever a primary load fails.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                try {
                    // Each primary load failure sets the backup unit id and starts a backup load,
                    // which fails quietly if it throws.
                    String backup_id = getResources().getString(R.string.admob_full_backup_id);
                    backupInterstitialAd.setAdUnitId(backup_id);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    backupInterstitialAd.loadAd(adRequest);
                } catch (Exception e) {
                }

                // Replaced on every primary failure. It reloads the backup after each close and
                // also after each of its own load failures, so a backup that keeps failing keeps
                // requesting.
                backupInterstitialAd.setAdListener(new AdListener(){

                    @Override
                    public void onAdLoaded() {}

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        backupInterstitialAd.loadAd(adRequest);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdRequest adRequest = new AdRequest.Builder().build();
                        backupInterstitialAd.loadAd(adRequest);
                    }
                });
            }
        });

        // Status bar coloring needs API 21 or newer; the window must draw system bar backgrounds
        // and must not be translucent for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar));
        }

        // Initialize Firebase Analytics.
        analytics = FirebaseAnalytics.getInstance(ListMapActivity.this);
        analytics.setCurrentScreen(ListMapActivity.this, "PlaceAct2", "PlaceAct2");
        // One bundle is reused for every list-tap event, so each tap logs the same key and value.
        analyticsParams = new Bundle();

        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate footerView for footerListView
        View footerView = inflater.inflate(
                R.layout.footer, null, false);
        // The footer becomes one extra row after all results, so the click handler can receive a
        // position equal to results.size().
        listView.addFooterView(footerView);

        try {
            // Get the MapFragment reference and initialize it
            mapFragment = (AndroidXMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mapfragment);
            // The map disk cache lives in a hidden ".gps-maps" folder at the root of external
            // storage.
            String path = Environment.getExternalStorageDirectory()
                    .getPath()
                    + File.separator
                    + ".gps-maps";

            String intentName = "";
            try {
                ApplicationInfo ai = getPackageManager()
                        .getApplicationInfo(getPackageName(),
                                PackageManager.GET_META_DATA);
                Bundle bundle = ai.metaData;
                // Reads the "GPS_APPTECH_INTENT" manifest meta-data entry; if the package lookup
                // fails, intentName keeps its initial value and the cache call still runs.
                intentName = bundle.getString("GPS_APPTECH_INTENT");
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(getClass().toString(), "Failed to find intent name, NameNotFound: "
                        + e.getMessage());
            }
            // Engine init starts only when the cache path is accepted and the fragment exists;
            // otherwise no map, location request or search happens and the list stays empty.
            boolean success = MapSettings.setIsolatedDiskCacheRootPath(path,
                    intentName);
            if (success) {
                if (mapFragment != null) {
                    /* Initialize the AndroidXMapFragment, results will be given via the called back. */
                    mapFragment.init(this);
                }
            }
        }catch (Exception e){
            //cant load map
        }

        // Set a listener to get a callback when a user selects an
        // item in the list
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Logs one "Placeslist" event per tap, before it is checked whether the row opens
                // anything.
                analyticsParams.putString("Placeslist", "Placeslist");
                analytics.logEvent("Placeslist", analyticsParams);

                Intent intent = new Intent(getApplicationContext(),
                        PlacesDetailsActivity.class);
                // Uses the extra keys lat, longi and name, the same ones the marker tap in
                // gestureListener passes. The footer row and a result that is not a place open
                // nothing.
                if (position >= results.size() || !(results.get(position) instanceof PlaceLink)) {
                    return;
                }
                DiscoveryResult item = results.get(position);
                PlaceLink place = (PlaceLink) item;
                GeoCoordinate coords = place.getPosition();
                double latitude = coords.getLatitude();
                double longitude = coords.getLongitude();
                intent.putExtra("lat", latitude);
                intent.putExtra("longi", longitude);
                intent.putExtra("name", item.getTitle());
                startActivity(intent);

                // The ad is shown after the details activity is started. The primary is preferred,
                // the backup is used only when the primary is not loaded, and if neither is loaded
                // no ad appears.
                if (interstitialAd.isLoaded()) {
                    if (interstitialAd.isLoaded()){
                        interstitialAd.show();
                    }
                }else if (backupInterstitialAd.isLoaded()){
                    if (backupInterstitialAd.isLoaded()){
                        backupInterstitialAd.show();
                    }
                }
            }
        });
    }

    /**
     * Callback which is called after a location request is made.
     */
    @Override
    public void onSuccess(Object location) {
        // The location task can deliver null when no last location is known; then nothing is
        // searched and the list stays as it was.
        Location lastLocation = ((Location) location);
        // Any exception while centering or searching is swallowed and leaves the screen unchanged.
        try {
            if (lastLocation != null) {
                // Center on the user's location, and get nearby places
                map.setCenter(new GeoCoordinate(lastLocation.getLatitude(),
                                lastLocation.getLongitude()),
                        Map.Animation.NONE);

                // Same coordinates as the new map center; the search is run around this point.
                GeoCoordinate mapCenter = new GeoCoordinate(
                        lastLocation.getLatitude(),
                        lastLocation.getLongitude());

                // Remove any previous search result items from the map.
                if (!mapObjects.isEmpty()) {
                    // Markers are taken off the map before the tracking list is cleared; clearing
                    // first would lose the references needed to remove them.
                    map.removeMapObjects(mapObjects);
                    mapObjects.clear();
                }

                // The search is near the user's location, based on the
                // query passed in the intent.
                SearchRequest request = new SearchRequest(webUrl);

                // The request runs asynchronously, and its page arrives in
                // searchListener.onCompleted.
                request.setSearchCenter(mapCenter);
                request.execute(searchListener);
            }
        }catch (Exception e){
            //unalbe to process request
        }
    }

    // Create a ResultListener to get search results
    private ResultListener<DiscoveryResultPage> searchListener = new ResultListener<DiscoveryResultPage>() {

        /**
         * Callback which is called after search results are received.
         */
        @Override
        public void onCompleted(DiscoveryResultPage data, ErrorCode error) {
            // On an error the previous results, adapter and markers stay as they were, and only a
            // toast is shown.
            if (error == ErrorCode.NONE) {

                // Get the list view ready with results.
                results = data.getItems();
                // A new adapter is built on every success from the full item list, including items
                // that are not places, so the list can have more rows than the map has markers.
                listView.setAdapter(new PlaceResultAdapter(
                        getApplicationContext(), results, categoryIcons));

                // Show the result on the map.
                for (DiscoveryResult item : results) {
                    // Only PLACE results are cast to PlaceLink and given a marker.
                    if (item.getResultType() == DiscoveryResult.ResultType.PLACE) {
                        PlaceLink placeLink = (PlaceLink) item;

                        Image img = new Image();
                        try {
                            // If loading the marker drawable throws, the stack trace is printed
                            // and the marker is still added with this image.
                            img.setImageResource(R.drawable.marker);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        MapMarker marker = new MapMarker();
                        marker.setIcon(img);
                        // The marker title later becomes the "name" extra when the marker is
                        // tapped.
                        marker.setTitle(placeLink.getTitle());
                        marker.setCoordinate(new GeoCoordinate(placeLink
                                .getPosition()));
                        map.addMapObject(marker);
                        // Tracked so that the next onSuccess can remove these markers before a new
                        // search.
                        mapObjects.add(marker);
                    }
                }
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        "ERROR:Discovery search request returned return error code+ "
                                + error, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Gesture listener which will set up callbacks according to gestures made
     * on the map.
     */
    MapGesture.OnGestureListener gestureListener = new MapGesture.OnGestureListener() {

        public void onPanStart() {
        }

        public void onPanEnd() {
        }

        public void onMultiFingerManipulationStart() {
        }

        public void onMultiFingerManipulationEnd() {
        }

        // Opens details for the first marker among the selected objects, skipping objects that are
        // not user objects and user objects that are not markers. It returns false in every case,
        // leaving the selection event unconsumed.
        public boolean onMapObjectsSelected(List<ViewObject> objects) {
            for (ViewObject viewObj : objects) {
                if (viewObj.getBaseType() == ViewObject.Type.USER_OBJECT) {
                    // The cast to MapObject is done only after the USER_OBJECT check, and the
                    // marker cast only after the MARKER type check.
                    if (((MapObject) viewObj).getType() == MapObject.Type.MARKER) {
                        // At this point we have the marker object selected
                        MapMarker mapMarker = (MapMarker) viewObj;

                        Intent intent = new Intent(getApplicationContext(),
                                PlacesDetailsActivity.class);
                        GeoCoordinate coords = mapMarker.getCoordinate();
                        double latitude = coords.getLatitude();
                        double longitude = coords.getLongitude();
                        intent.putExtra("lat", latitude);
                        intent.putExtra("longi", longitude);
                        intent.putExtra("name", mapMarker.getTitle());
                        startActivity(intent);
                        // Stops after one launch even when a tap selects several markers.
                        break;
                    }
                }
            }
            return false;
        }

        // This and every remaining callback do nothing; the boolean ones return false, so no
        // gesture is consumed here.
        public boolean onTapEvent(PointF p) {
            return false;
        }

        public boolean onDoubleTapEvent(PointF p) {
            return false;
        }

        public void onPinchLocked() {
        }

        public boolean onPinchZoomEvent(float scaleFactor, PointF p) {
            return false;
        }

        public void onRotateLocked() {
        }

        public boolean onRotateEvent(float rotateAngle) {
            return false;
        }

        public boolean onTiltEvent(float angle) {
            return false;
        }

        public boolean onLongPressEvent(PointF p) {
            return false;
        }

        public void onLongPressRelease() {
        }

        public boolean onTwoFingerTapEvent(PointF p) {
            return false;
        }
    };

    @Override
    @SuppressLint("MissingPermission")
    public void onEngineInitializationCompleted(Error error) {
        if (error == Error.NONE) {
            // If no error returned from map fragment initialization
            // then retrieve the map object
            map = mapFragment.getMap();

            /* Request the last known location; the search starts from there */
            locationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this);
            // Passing this activity as the scope ties the callback to its lifecycle, so onSuccess
            // is not called once the activity has stopped.
            locationClient.getLastLocation().addOnSuccessListener(this, this);

            /* Set the gesture listener to get the callbacks for the gestures performed on the map */
            mapFragment.getMapGesture().addOnGestureListener(gestureListener, 1, false);
        } else {
            // Without a successful init, map stays null and neither the location request nor the
            // search is made.
            Toast.makeText(
                    getApplicationContext(),
                    "ERROR: Cannot initialize Map with error "
                            + error, Toast.LENGTH_LONG).show();
        }
    }

}
