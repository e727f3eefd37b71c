/*
 * Finds the map fragment declared in the activity's layout and points the map engine's disk cache
 * at a ".gps-maps" folder on external storage. The cache is keyed by a name read from the app
 * manifest's meta-data, and the fragment is returned only if the engine accepts that path.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.here.android.mpa.common.MapSettings;
import com.here.android.mpa.mapping.AndroidXMapFragment;

import java.io.File;

/** initMap: the activity's map fragment, or null when the engine refuses its disk cache. */
public class MapFragmentInitializer {
    private final AppCompatActivity activity;

    public MapFragmentInitializer(AppCompatActivity activity) {
        this.activity = activity;
    }

    public AndroidXMapFragment initMap() {
        // The layout that holds R.id.mapfragment must already be set, as MapActivity does before
        // calling this.
        AndroidXMapFragment mapFragment = (AndroidXMapFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.mapfragment);
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + ".gps-maps";

        String intentName = "";
        try {
            ApplicationInfo ai = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // If the package lookup fails, the name keeps its initial value and only a log line
            // records the failure.
            intentName = bundle.getString("GPS_APPTECH_INTENT");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(getClass().toString(), "Failed to find intent name, NameNotFound: " + e.getMessage());
        }
        // A refused path returns null, which MapActivity takes as the sign to skip map init.
        return MapSettings.setIsolatedDiskCacheRootPath(path, intentName) ? mapFragment : null;
    }
}
