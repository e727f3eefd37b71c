/*
 * Map screen that marks the device's current position, looks up the address there, and shows it
 * with copy and share buttons. Each resolved address is also saved with its coordinates to the
 * location history database. The parent MapActivity drives the order of calls: onCreate finds the
 * views, onEngineInitializationCompleted takes the shared map and registers the gesture listener,
 * and onLocationSuccess places the marker and starts the lookup. onLocationSuccess relies on map
 * having been set first. AddressHandler receives the lookup result as a Message and fills the
 * result text.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.locationhistory.database.LocationDatabase;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapGesture;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;

import java.util.List;

public class CurrentLocation extends MapActivity {


    Map map;
    SharedPreferences prefs;
    RelativeLayout mainLayout;
    TextView headingText;
    ImageView noInternetImage;


    /**
     * Starts empty, so copy or share before a result sends ""; after a failed lookup it is null.
     */
    String address = "";
    /** The fix whose address is looked up; it is saved with the address to the history. */
    Location location;


    /**
     * Only onMapObjectsSelected acts: a tap on a user-added marker opens FirstPage and shows a
     * toast of "Hello" joined to the marker's title. Every other callback returns false or does
     * nothing.
     */
    MapGesture.OnGestureListener gestureListener = new MapGesture.OnGestureListener() {
        @Override
        public void onPanStart() {

        }

        @Override
        public void onPanEnd() {

        }

        @Override
        public void onMultiFingerManipulationStart() {

        }

        @Override
        public void onMultiFingerManipulationEnd() {

        }

        @Override
        public boolean onMapObjectsSelected(List<ViewObject> objects) {
            for (ViewObject viewObj : objects) {
                if (viewObj.getBaseType() == ViewObject.Type.USER_OBJECT) {
                    MapObject mapObj = (MapObject) viewObj;
                    if (mapObj.getType() == MapObject.Type.MARKER) {
                        MapMarker mm = (MapMarker) mapObj;
                        Intent i = new Intent(getApplicationContext(), FirstPage.class);
                        startActivity(i);
                        Toast.makeText(getApplicationContext(), "Hello" + mm.getTitle(), Toast.LENGTH_LONG).show();
                        break;
                    }
                }
            }
            // Returning false leaves the selection unconsumed, so the map's default handling still
            // runs.
            return false;
        }

        @Override
        public boolean onTapEvent(PointF pointF) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(PointF p) {
            return false;
        }

        @Override
        public void onPinchLocked() {
        }

        @Override
        public boolean onPinchZoomEvent(float scaleFactor, PointF p) {
            return false;
        }

        @Override
        public void onRotateLocked() {
        }

        @Override
        public boolean onRotateEvent(float rotateAngle) {
            return false;
        }

        @Override
        public boolean onTiltEvent(float angle) {
            return false;
        }

        @Override
        public boolean onLongPressEvent(PointF p) {
            return false;
        }

        @Override
        public void onLongPressRelease() {
        }

        @Override
        public boolean onTwoFingerTapEvent(PointF p) {
            return false;
        }
    };

    @Override
    public void onLocationSuccess(Location location) {
        super.onLocationSuccess(location);
        this.location = location;

        // The marker is added even without a fix; in that case no coordinate is set on it.
        MapMarker currentMarker = new MapMarker();

        if (location != null) {
            currentMarker.setCoordinate(new GeoCoordinate(location.getLatitude(), location.getLongitude()));
        }

        map.addMapObject(currentMarker);

        prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        // Map type index saved in "myPrefs", 0 when absent, turned into a scheme by
        // ApiClient.getMapScheme.
        int i = prefs.getInt("mapType", 0);
        map.setMapScheme(ApiClient.getMapScheme(i));
        map.setZoomLevel(13.2);

        LocationAddressResolver getlocation = new LocationAddressResolver();
        if (location != null) {
            // The result arrives later through a new AddressHandler; with no fix there is no
            // lookup, and only the no-internet image is shown.
            getlocation.reverseGeocode(location.getLatitude(), location.getLongitude(), getApplicationContext(), new AddressHandler());
        } else {
            noInternetImage.setVisibility(View.VISIBLE);
        }

        // Both listeners are set again on each fix; they read address at tap time, not at the time
        // they were set.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiClient.copyToClipboard(getApplicationContext(), address);
                Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, address);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                } catch (Exception e) {

                }
            }
        });


    }


    /**
     * Activity result callback receives the permissions the user has chosen for our app.
     *
     * @param requestCode  Identifies the request that this result is for.
     * @param permissions  An array of the desired permissions.
     * @param grantResults An array of what was actually granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Request code 1 toasts once for each denied permission. When no rationale should be
        // shown, the message points the user to settings; otherwise it only reports the denial.
        // Other codes go to the superclass.
        switch (requestCode) {
            case 1: {
                for (int index = 0; index < permissions.length; index++) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[index])) {
                            Toast.makeText(
                                    this,
                                    "Required permission " + permissions[index] + " not granted. "
                                            + "Please go to settings and turn on for sample app",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(
                                    this,
                                    "Required permission " + permissions[index] + " not granted",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE
    };

    @Override
    public void onBackPressed() {
        // finish removes this screen, so going back from RateMe does not return here.
        startActivity(new Intent(CurrentLocation.this, RateMe.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainLayout = (RelativeLayout) findViewById(R.id.main_lay);
        headingText = (TextView) findViewById(R.id.txt_head);
        headingText.setText("Your Current Location");

        noInternetImage = (ImageView) findViewById(R.id.nointernet_img);
    }

    @Override
    public void onEngineInitializationCompleted(OnEngineInitListener.Error error) {
        super.onEngineInitializationCompleted(error);
        try {
            // Takes the map instance that MapActivity holds statically.
            map = MapActivity.map;
            // Registers the marker-tap listener with priority 1 and false as the third argument;
            // any exception here leaves it unregistered.
            mapFragment.getMapGesture().addOnGestureListener(gestureListener, 1, false);
        } catch (Exception e) {
        }
    }

    private final class AddressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            String result;
            // Determine whether result has been returned.
            if (msg.what == 1) {
                Bundle reverseGeoResult = msg.getData();
                result = reverseGeoResult.getString("address");
                address = result;
                // Saves the address with the coordinates of the current location field, which
                // belongs to the most recent fix by the time the reply arrives.
                new LocationDatabase(CurrentLocation.this).addLocation(address, location.getLatitude(), location.getLongitude());
            } else {
                // No address was found.
                address = null;
            }
            // Both branches set the same text; offline additionally shows the no-internet image.
            if (ApiClient.isNetworkAvailable(getApplicationContext())) {
                resultText.setText(address != null ? address.trim() : "");
            } else {
                resultText.setText(address != null ? address.trim() : "");
                noInternetImage.setVisibility(View.VISIBLE);
            }
            // The result panel appears only once a reply arrives, whether or not an address was
            // found.
            mainLayout.setVisibility(View.VISIBLE);
        }
    }
}
