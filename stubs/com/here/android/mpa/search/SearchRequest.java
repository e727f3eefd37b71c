/*
 * Stand-in for the SDK's places search server. The query and the centre go to the platform's
 * android.location.Geocoder (names within about 50 km of the centre, looked up off the main
 * thread); each address found becomes a PLACE result with its distance from the centre. The
 * answer comes on the main looper.
 */
package com.here.android.mpa.search;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.MapEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchRequest {
    private static final int MAX_RESULTS = 20;
    /** Half the side of the searched box, in degrees of latitude. */
    private static final double RADIUS = 0.45;

    private final String query;
    private GeoCoordinate center;

    public SearchRequest(String query) {
        this.query = query;
    }

    public void setSearchCenter(GeoCoordinate center) {
        this.center = center;
    }

    public void execute(final ResultListener<DiscoveryResultPage> listener) {
        final Context context = MapEngine.getInstance().getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<DiscoveryResult> items = new ArrayList<>();
                ErrorCode error = ErrorCode.NONE;
                if (context == null || query == null || center == null) {
                    error = ErrorCode.INVALID_PARAMETER;
                } else {
                    try {
                        double lat = center.getLatitude();
                        double lon = RADIUS / Math.max(0.01, Math.cos(Math.toRadians(lat)));
                        for (Address address : new Geocoder(context).getFromLocationName(query, MAX_RESULTS,
                                Math.max(-90, lat - RADIUS), Math.max(-180, center.getLongitude() - lon),
                                Math.min(90, lat + RADIUS), Math.min(180, center.getLongitude() + lon))) {
                            if (address.hasLatitude() && address.hasLongitude()) {
                                items.add(placeOf(address));
                            }
                        }
                    } catch (IOException e) {
                        error = ErrorCode.NETWORK_COMMUNICATION;
                    }
                }
                final ErrorCode answer = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCompleted(answer == ErrorCode.NONE ? new DiscoveryResultPage(items) : null, answer);
                    }
                });
            }
        }).start();
    }

    /** The address's feature name (or the query) as title, its lines joined by commas as vicinity. */
    private PlaceLink placeOf(Address address) {
        GeoCoordinate position = new GeoCoordinate(address.getLatitude(), address.getLongitude());
        StringBuilder vicinity = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            vicinity.append(i > 0 ? ", " : "").append(address.getAddressLine(i));
        }
        String title = address.getFeatureName() != null ? address.getFeatureName() : query;
        return new PlaceLink(title, position, vicinity.toString(), center.distanceTo(position));
    }
}
