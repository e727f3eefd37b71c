/*
 * Stand-in for the SDK's guidance engine. Navigation follows the device's GPS fixes; simulation
 * moves a position along the route geometry at the given speed (metres per second), one step a
 * second on the main looper. Each position goes to the position listeners and, in ROADVIEW,
 * centres the map. Reaching the route's end, or stop(), ends guidance: the event listeners hear
 * onEnded with the mode that ran.
 */
package com.here.android.mpa.guidance;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.routing.Route;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives guidance from GPS fixes or from a simulated walk along the route, and reports only
 * positions and onEnded. Unlike HERE's guidance engine, this stub never calls
 * onRunningStateChanged, onNavigationModeChanged, onMapUpdateModeChanged or onRouteUpdated when
 * guidance starts, changes mode or ends. It also sends no turn instructions to a
 * NewInstructionEventListener.
 */
public class NavigationManager {
    /** A fix this close to the destination, in metres, ends navigation. */
    private static final double ARRIVAL_DISTANCE = 25;
    private static final long STEP_MILLIS = 1000;
    private static final NavigationManager INSTANCE = new NavigationManager();

    public enum MapUpdateMode {
        NONE, POSITION, ROADVIEW
    }

    public enum NavigationMode {
        NONE, NAVIGATION, SIMULATION
    }

    public enum UnitSystem {
        METRIC, IMPERIAL, IMPERIAL_US
    }

    public abstract static class PositionListener {
        public void onPositionUpdated(GeoPosition position) {
        }
    }

    public abstract static class NavigationManagerEventListener {
        public void onRunningStateChanged() {
        }

        public void onNavigationModeChanged() {
        }

        public void onEnded(NavigationMode mode) {
        }

        public void onMapUpdateModeChanged(MapUpdateMode mode) {
        }

        public void onRouteUpdated(Route route) {
        }

        public void onCountryInfo(String newCountry, String oldCountry) {
        }
    }

    public abstract static class NewInstructionEventListener {
        public void onNewInstructionEvent() {
        }
    }

    private final List<WeakReference<PositionListener>> positionListeners = new ArrayList<>();
    private final List<WeakReference<NavigationManagerEventListener>> eventListeners = new ArrayList<>();
    private Map map;
    private MapUpdateMode mapUpdateMode = MapUpdateMode.NONE;
    private NavigationMode navigationMode = NavigationMode.NONE;
    private Route route;
    private Handler handler;
    private LocationManager locationManager;
    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            GeoCoordinate at = new GeoCoordinate(location.getLatitude(), location.getLongitude());
            List<GeoCoordinate> geometry = route.getRouteGeometry();
            moveTo(at, at.distanceTo(geometry.get(geometry.size() - 1)) <= ARRIVAL_DISTANCE);
        }
    };

    public static NavigationManager getInstance() {
        return INSTANCE;
    }

    public NavigationMode getNavigationMode() {
        return navigationMode;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    public void setMapUpdateMode(MapUpdateMode mode) {
        mapUpdateMode = mode;
    }

    public void addPositionListener(WeakReference<PositionListener> listener) {
        add(positionListeners, listener);
    }

    public void addNavigationManagerEventListener(WeakReference<NavigationManagerEventListener> listener) {
        add(eventListeners, listener);
    }

    /** Guidance along the route from the device's fixes; without location access nothing comes. */
    public void startNavigation(Route route) {
        stop();
        this.route = route;
        navigationMode = NavigationMode.NAVIGATION;
        Context context = MapEngine.getInstance().getContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, STEP_MILLIS, 0, deviceListener,
                    Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            locationManager = null;
        }
    }

    /** Drives along the route at speed metres per second. */
    public void simulate(Route route, final long speed) {
        stop();
        this.route = route;
        navigationMode = NavigationMode.SIMULATION;
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            double travelled;

            @Override
            public void run() {
                travelled += speed * STEP_MILLIS / 1000.0;
                GeoCoordinate at = pointAlong(travelled);
                if (at == null) {
                    List<GeoCoordinate> geometry = NavigationManager.this.route.getRouteGeometry();
                    moveTo(geometry.get(geometry.size() - 1), true);
                } else {
                    moveTo(at, false);
                    handler.postDelayed(this, STEP_MILLIS);
                }
            }
        }, STEP_MILLIS);
    }

    /** Ends running guidance; the event listeners hear onEnded. */
    public void stop() {
        if (navigationMode == NavigationMode.NONE) {
            return;
        }
        NavigationMode ended = navigationMode;
        navigationMode = NavigationMode.NONE;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (locationManager != null) {
            locationManager.removeUpdates(deviceListener);
            locationManager = null;
        }
        for (WeakReference<NavigationManagerEventListener> reference : new ArrayList<>(eventListeners)) {
            NavigationManagerEventListener listener = reference.get();
            if (listener != null) {
                listener.onEnded(ended);
            }
        }
    }

    private void moveTo(GeoCoordinate at, boolean arrived) {
        // Only ROADVIEW moves the map in this stub, and only to re-centre it. In HERE's SDK,
        // POSITION also keeps the map centred on the current position, and ROADVIEW also turns the
        // map to the heading.
        if (map != null && mapUpdateMode == MapUpdateMode.ROADVIEW) {
            map.setCenter(at, Map.Animation.NONE);
        }
        for (WeakReference<PositionListener> reference : new ArrayList<>(positionListeners)) {
            PositionListener listener = reference.get();
            if (listener != null) {
                listener.onPositionUpdated(new GeoPosition(at));
            }
        }
        if (arrived) {
            stop();
        }
    }

    /** The point the given distance along the route, or null past its end. */
    private GeoCoordinate pointAlong(double distance) {
        List<GeoCoordinate> geometry = route.getRouteGeometry();
        for (int i = 1; i < geometry.size(); i++) {
            GeoCoordinate from = geometry.get(i - 1);
            GeoCoordinate to = geometry.get(i);
            double leg = from.distanceTo(to);
            if (distance < leg) {
                double f = distance / leg;
                return new GeoCoordinate(from.getLatitude() + f * (to.getLatitude() - from.getLatitude()),
                        from.getLongitude() + f * (to.getLongitude() - from.getLongitude()));
            }
            distance -= leg;
        }
        return null;
    }

    /** Adds a weakly held listener once. */
    private static <T> void add(List<WeakReference<T>> listeners, WeakReference<T> listener) {
        for (WeakReference<T> reference : listeners) {
            if (reference.get() == listener.get()) {
                return;
            }
        }
        listeners.add(listener);
    }
}
