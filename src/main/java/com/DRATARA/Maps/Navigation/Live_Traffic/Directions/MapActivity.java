/*
 * Base for the map screens. onCreate inflates the shared layout, asks for location permission when
 * it is missing, and starts the map fragment with this activity as its engine listener. When the
 * engine reports success, the map is stored, this activity is registered for gestures, and the
 * fused provider's last known location is passed to onLocationSuccess. Subclasses override
 * onLocationSuccess and the gesture callbacks to add behaviour. Every gesture callback here does
 * nothing and claims no event.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.common.ViewObject;
import com.here.android.mpa.mapping.AndroidXMapFragment;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapGesture;

import java.util.List;

/** Base of the map screens: starts the map, then hands the last known location to onLocationSuccess. */
public class MapActivity extends AppCompatActivity implements OnEngineInitListener, MapGesture.OnGestureListener {

    /**
     * This field is static, so all map screens share it. Each successful engine start overwrites
     * it with that activity's map.
     */
    protected static Map map;
    protected AndroidXMapFragment mapFragment;
    protected TextView resultText;
    protected ImageView copyButton;
    protected ImageView shareButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        resultText = findViewById(R.id.result_text);
        copyButton = findViewById(R.id.copy);
        shareButton = findViewById(R.id.share);

        // Subclasses answer request code 1 in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Map setup below goes ahead without waiting for the user's answer to this request.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
        // A null fragment means the engine refused the disk cache path. init is then skipped, the
        // engine callback never runs, and map keeps whatever value it already had.
        mapFragment = new MapFragmentInitializer(this).initMap();
        if (mapFragment != null) {
            mapFragment.init(this);
        }
    }

    @Override
    public void onEngineInitializationCompleted(OnEngineInitListener.Error error) {
        if (error == OnEngineInitListener.Error.NONE) {
            // map is set before the location request, so onLocationSuccess can use it when the
            // location arrives.
            map = mapFragment.getMap();
            mapFragment.getMapGesture().addOnGestureListener(this, 0, false);
            // getLastLocation can report a null location, for example when no fix is cached, so
            // onLocationSuccess must accept null.
            LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                    .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            onLocationSuccess(location);
                        }
                    });
        } else {
            // Any error other than NONE only shows a toast; the map, gestures and location are not
            // set up.
            Toast.makeText(getApplicationContext(), "ERROR: Cannot initialize Map with error " + error,
                    Toast.LENGTH_LONG).show();
        }
    }

    /** Centres the map on the location; subclasses add their own work after calling this. */
    public void onLocationSuccess(Location location) {
        if (location != null) {
            map.setCenter(new GeoCoordinate(location.getLatitude(), location.getLongitude()), Map.Animation.NONE);
        }
    }

    @Override
    public boolean onTapEvent(PointF p) {
        // Returning false leaves the tap unclaimed, so the map goes on with its own handling.
        return false;
    }

    @Override
    public boolean onLongPressEvent(PointF p) {
        return false;
    }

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
    public void onLongPressRelease() {
    }

    @Override
    public boolean onTwoFingerTapEvent(PointF p) {
        return false;
    }
}
