package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The device side of the map screens' tests: a location fix, an address service, touches. */
public final class MapTestSupport {

    /** An address service that answers every coordinate with an address made from it (unless offline). */
    @Implements(Geocoder.class)
    public static class AddressFromCoordinate {
        public static boolean offline;
        /** When set, the address line given for every coordinate. */
        public static String line;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            if (offline) {
                throw new IOException("offline");
            }
            Address address = new Address(Locale.US);
            address.setAddressLine(0, line != null ? line : addressOf(latitude, longitude));
            return Collections.singletonList(address);
        }
    }

    public static String addressOf(double latitude, double longitude) {
        return String.format(Locale.US, "%.4f Main St, Town %.4f, Region, Country", latitude, longitude);
    }

    /** Grants the location permission and, for a non-null latitude, gives the device a fix. */
    public static void giveLocation(Double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (latitude != null) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setTime(System.currentTimeMillis());
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
    }

    /** Runs the main looper until the condition holds (work off the main thread included). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A finger down and up at a pixel of the view, then the double-tap wait. */
    public static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private MapTestSupport() {
    }
}
