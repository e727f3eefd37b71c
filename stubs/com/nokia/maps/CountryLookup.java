/*
 * Stand-in for the SDK's country lookup service behind CountryInfo.getCountryInfo: the country
 * of a position is the country code of the platform Geocoder's address for it, looked up off the
 * main thread with the context the map engine started with; the answer comes on the main looper.
 */
package com.nokia.maps;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.CountryInfo;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.search.ErrorCode;

import java.io.IOException;
import java.util.List;

public class CountryLookup {

    public static void find(final GeoCoordinate position, final CountryInfo.Listener listener) {
        final Context context = MapEngine.getInstance().getContext();
        final Handler main = new Handler(Looper.getMainLooper());
        if (context == null) {
            main.post(() -> listener.onResult(null, ErrorCode.OPERATION_NOT_ALLOWED));
            return;
        }
        ExecutorProvider.getExecutor().execute(() -> {
            String code = null;
            ErrorCode error = ErrorCode.NOT_FOUND;
            try {
                List<Address> found = new Geocoder(context)
                        .getFromLocation(position.getLatitude(), position.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getCountryCode() != null) {
                    code = found.get(0).getCountryCode();
                    error = ErrorCode.NONE;
                }
            } catch (IOException e) {
                error = ErrorCode.NETWORK_COMMUNICATION;
            }
            final CountryInfo info = code == null ? null : new CountryInfo(code);
            final ErrorCode result = error;
            main.post(() -> listener.onResult(info, result));
        });
    }
}
