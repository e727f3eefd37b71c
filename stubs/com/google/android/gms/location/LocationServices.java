/*
 * Stand-in for Play services location (com.google.android.gms.location): without the Play
 * services host it would never answer, so the client reads the platform's LocationManager.
 */
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
