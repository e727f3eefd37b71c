package com.here.android.mpa.ftcr;

import com.here.android.mpa.mapping.Map;
import com.nokia.maps.FTCRNavigationManagerImpl;
import com.nokia.maps.FTCRRouteImpl;
import com.nokia.maps.annotation.HybridPlus;

/** Turn-by-turn guidance along a truck route, from the device's positions or simulated. */
@HybridPlus
public class FTCRNavigationManager {

    /** Told of guidance events, on the main thread. */
    public interface FTCRNavigationManagerListener {
        void onCurrentManeuverChanged(FTCRRoute.FTCRManeuver current, FTCRRoute.FTCRManeuver next);

        void onDestinationReached();

        void onStopoverReached(int index);

        void onRerouteBegin();

        void onRerouteEnd(FTCRRoute route, FTCRRouter.ErrorResponse error);
    }

    /** How the map follows the position. */
    public enum TrackingMode {
        NONE(0), FOLLOW(1);

        private final int value;

        TrackingMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** How the map is tilted while it follows the position. */
    public enum TrackingTilt {
        TILT_2D(0), TILT_3D(1);

        private final int value;

        TrackingTilt(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final FTCRNavigationManagerImpl impl = new FTCRNavigationManagerImpl();

    public void startNavigation(FTCRRoute route) {
        impl.startNavigation(FTCRRouteImpl.toImpl(route));
    }

    /** Simulated guidance: drives along the route at speed metres per second. */
    public void startRoute(FTCRRoute route, int speed) {
        impl.startRoute(route, speed);
    }

    public void stop() {
        impl.stop();
    }

    public boolean isRunning() {
        return impl.isRunningNative();
    }

    public void setMap(Map map) {
        impl.setMap(map);
    }

    public void setTrackingMode(TrackingMode mode) {
        impl.setTrackingMode(mode);
    }

    public void addListener(FTCRNavigationManagerListener listener) {
        impl.addListener(listener);
    }
}
