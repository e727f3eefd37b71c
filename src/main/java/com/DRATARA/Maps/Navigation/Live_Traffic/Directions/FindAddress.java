/*
 * Map screen where a tap or long press drops a single marker and shows the address of that point,
 * with copy and share buttons. onEngineInitializationCompleted takes the shared map and applies
 * the stored map scheme. onLocationSuccess sets the zoom and landmarks and wires the buttons. Each
 * tap calls updateMarker, which replaces the marker and starts an address lookup; AddressHandler
 * then writes the result into the result text.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;

public class FindAddress extends MapActivity {

    Map map;

    MapMarker marker;

    SharedPreferences prefs;
    RelativeLayout mainLayout;
    TextView headingText;
    ImageView idImage, noInternetImage;

    /**
     * Null until the first result arrives and again after a failed lookup; copy and share send
     * whatever it holds at tap time.
     */
    String address;

    @Override
    public void onLocationSuccess(Location location) {
        super.onLocationSuccess(location);

        map.setZoomLevel(13.2);
        map.setLandmarksVisible(true);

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainLayout = (RelativeLayout) findViewById(R.id.main_lay);
        headingText = (TextView) findViewById(R.id.txt_head);
        headingText.setText("Location Address");

        idImage = (ImageView) findViewById(R.id.txt_id);
        noInternetImage = (ImageView) findViewById(R.id.nointernet_img);

        idImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEngineInitializationCompleted(OnEngineInitListener.Error error) {
        super.onEngineInitializationCompleted(error);
        map = MapActivity.map;

        prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        int i = prefs.getInt("mapType", 0);
        // Same stored map-type preference, default 0, as the current-location screen.
        map.setMapScheme(ApiClient.getMapScheme(i));
    }


    @Override
    public boolean onTapEvent(PointF pointF) {
        super.onTapEvent(pointF);
        // Screen point to map coordinate; updateMarker copes with a null result.
        GeoCoordinate coordinate = map.pixelToGeo(pointF);
        updateMarker(coordinate);
        return false;
    }

    @Override
    public boolean onLongPressEvent(PointF pointF) {
        // A long press behaves exactly like a tap.
        super.onLongPressEvent(pointF);
        GeoCoordinate coordinate = map.pixelToGeo(pointF);
        updateMarker(coordinate);
        return false;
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
            } else {
                // No address was found.
                address = null;
            }
            // Online hides the no-internet image, so one shown for an earlier offline lookup
            // clears.
            if (ApiClient.isNetworkAvailable(getApplicationContext())) {
                resultText.setText(address != null ? address.trim() : "");
                mainLayout.setVisibility(View.VISIBLE);
                noInternetImage.setVisibility(View.GONE);
            } else {
                resultText.setText(address != null ? address.trim() : "");
                mainLayout.setVisibility(View.VISIBLE);
                noInternetImage.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateMarker(GeoCoordinate coordinate) {
        // Keeps at most one marker; the previous one is removed before its replacement is made.
        if (marker != null) {
            map.removeMapObject(marker);
        }
        marker = new MapMarker();

        // With a null coordinate the new marker is never added, the lookup is skipped, and the
        // no-internet image is shown.
        if (coordinate != null) {
            marker.setCoordinate(coordinate);
            map.addMapObject(marker);
        }

        LocationAddressResolver getlocation = new LocationAddressResolver();
        if (coordinate != null) {
            getlocation.reverseGeocode(coordinate.getLatitude(), coordinate.getLongitude(), getApplicationContext(), new AddressHandler());
        } else {
            noInternetImage.setVisibility(View.VISIBLE);
        }
    }
}
