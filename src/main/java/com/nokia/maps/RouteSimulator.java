/*
 * Feeds a route's geometry to positioning as simulated fixes. start schedules a step on the main
 * looper. Each step walks the segments to find the point at the travelled distance and reports it.
 * While the end has not been reached, the step adds the speed to the distance and posts itself
 * again one second later. Once the last geometry point has been reported, no further step is
 * posted. stop cancels a pending step.
 */
package com.nokia.maps;

import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.LocationDataSource;
import com.here.android.mpa.common.PositioningManager;

import java.util.List;

/** Drives along a route's geometry at metres per second: one fix a second on the main looper. */
public class RouteSimulator extends LocationDataSource {
    private static final long STEP_MILLIS = 1000;

    private final List<GeoCoordinate> geometry;
    private final int speed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private double travelled;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // left counts down the distance still to cover. at starts as the last point, so a
            // distance past the end lands on the final point.
            double left = travelled;
            GeoCoordinate at = geometry.get(geometry.size() - 1);
            boolean arrived = true;
            for (int i = 1; i < geometry.size(); i++) {
                double length = geometry.get(i - 1).distanceTo(geometry.get(i));
                // Example: with segments of 100 and 50 and a travelled distance of 120, the first
                // segment is skipped (left becomes 20), and the fix lands 20/50 = 0.4 along the
                // second. A zero-length segment is never chosen, because 0 < 0 is false, so the
                // division never uses a zero length.
                if (left < length) {
                    at = between(geometry.get(i - 1), geometry.get(i), left / length);
                    arrived = false;
                    break;
                }
                left -= length;
            }
            onPositionUpdated(PositioningManager.LocationMethod.GPS_NETWORK, new GeoPosition(at));
            if (!arrived) {
                // This is speed multiplied by one second of step time. With a speed of 15,
                // travelled grows by 15.0 per step.
                travelled += speed * STEP_MILLIS / 1000.0;
                handler.postDelayed(this, STEP_MILLIS);
            }
        }
    };

    public RouteSimulator(FTCRRouteImpl route, int speed) {
        geometry = route.getGeometry();
        this.speed = speed;
    }

    /**
     * Linear interpolation of latitude and longitude, with no altitude. A fraction of 0 gives
     * from, and 0.5 gives the midpoint.
     */
    private static GeoCoordinate between(GeoCoordinate from, GeoCoordinate to, double fraction) {
        return new GeoCoordinate(from.getLatitude() + (to.getLatitude() - from.getLatitude()) * fraction,
                from.getLongitude() + (to.getLongitude() - from.getLongitude()) * fraction);
    }

    @Override
    public boolean start(PositioningManager.LocationMethod method) {
        // Removing the step first keeps a repeated start from running two chains at once.
        // travelled is not reset, so a restart continues from where it stopped.
        handler.removeCallbacks(step);
        handler.post(step);
        return true;
    }

    @Override
    public void stop() {
        handler.removeCallbacks(step);
    }
}
