package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.here.android.mpa.mapping.Map;

import retrofit2.Retrofit;

/** Helpers shared by the screens; retrofit is the weather service's client (null until built). */
public class ApiClient {
    /** Map schemes in the order FirstPage offers them; "mapType" in "myPrefs" indexes it. */
    private static final String[] MAP_SCHEMES = {Map.Scheme.NORMAL_DAY, Map.Scheme.SATELLITE_DAY,
            Map.Scheme.HYBRID_DAY, Map.Scheme.TERRAIN_DAY};

    public static Retrofit retrofit;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getMapScheme(int mapType) {
        return MAP_SCHEMES[mapType];
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("address", text));
    }
}
