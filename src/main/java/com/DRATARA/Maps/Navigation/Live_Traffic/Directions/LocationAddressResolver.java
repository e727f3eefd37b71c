/*
 * Looks up the street address of a coordinate on a new thread and reports back through the given
 * handler, which runs the result on its own thread. Callers read message.what and, when it is 1,
 * the "address" string from the message's data bundle.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/** Reverse geocoding off the main thread: what 1 with "address" in the data, or what 0. */
public class LocationAddressResolver {

    public static void reverseGeocode(final double latitude, final double longitude, final Context context,
                                      final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message starts with what 0, so any path that finds no address line, an empty
                // result included, reports 0 with no further steps.
                Message message = Message.obtain(handler, 0);
                try {
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(latitude, longitude, 1);
                    // getMaxAddressLineIndex is -1 when the address has no lines, so this check
                    // guards the getAddressLine(0) call.
                    if (addresses != null && !addresses.isEmpty() && addresses.get(0).getMaxAddressLineIndex() >= 0) {
                        message.what = 1;
                        Bundle data = new Bundle();
                        data.putString("address", addresses.get(0).getAddressLine(0));
                        message.setData(data);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    message.what = 0;
                }
                // Reached after both the success path and the caught-exception path.
                message.sendToTarget();
            }
        }).start();
    }
}
