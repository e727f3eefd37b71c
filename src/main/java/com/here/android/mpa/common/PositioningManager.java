/*
 * Singleton that starts and stops one LocationDataSource and passes its fixes to listeners. start
 * and stop attach this manager to the source and detach it again; the source's onPositionUpdated
 * then calls deliver. method records the running location method and is NONE while stopped.
 * Listeners are held through weak references, so a listener that nothing else references drops
 * out.
 */
package com.here.android.mpa.common;

import com.nokia.maps.annotation.HybridPlus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Hands the fixes of one data source (the device's by default) to its weakly held listeners. */
@HybridPlus
public class PositioningManager {
    private static PositioningManager instance;

    public enum LocationMethod {
        NONE, GPS, NETWORK, GPS_NETWORK
    }

    public enum LocationStatus {
        AVAILABLE, OUT_OF_SERVICE, TEMPORARILY_UNAVAILABLE
    }

    public interface OnPositionChangedListener {
        void onPositionUpdated(LocationMethod method, GeoPosition position, boolean isMapMatched);

        void onPositionFixChanged(LocationMethod method, LocationStatus status);
    }

    private final List<WeakReference<OnPositionChangedListener>> listeners = new ArrayList<>();
    private LocationDataSource dataSource;
    private LocationMethod method = LocationMethod.NONE;

    /**
     * Only this method is synchronized; the other methods take no lock.
     */
    public static synchronized PositioningManager getInstance() {
        if (instance == null) {
            instance = new PositioningManager();
        }
        return instance;
    }

    /** Map matching is the RoadMatcher's work; the manager hands on the fixes as they come. */
    public void setMapMatchingEnabled(boolean enabled) {
    }

    public LocationDataSource getDataSource() {
        // With no source set, the device source is used.
        return dataSource == null ? LocationDataSourceDevice.getInstance() : dataSource;
    }

    /** A running manager switches over to the new source at once. */
    public void setDataSource(LocationDataSource source) {
        LocationMethod running = method;
        if (running != LocationMethod.NONE) {
            // Stopping before dataSource changes lets stop reach the old source through
            // getDataSource.
            stop();
        }
        dataSource = source;
        if (running != LocationMethod.NONE) {
            start(running);
        }
    }

    public boolean start(LocationMethod method) {
        // Detaches any previous source first. method is recorded before source.start, so it stays
        // set even when start returns false, and a later stop still stops the source.
        stop();
        LocationDataSource source = getDataSource();
        source.manager = this;
        this.method = method;
        return source.start(method);
    }

    public void stop() {
        if (method != LocationMethod.NONE) {
            LocationDataSource source = getDataSource();
            source.manager = null;
            source.stop();
            method = LocationMethod.NONE;
        }
    }

    public void addListener(WeakReference<OnPositionChangedListener> listener) {
        listeners.add(listener);
    }

    public void removeListener(OnPositionChangedListener listener) {
        for (Iterator<WeakReference<OnPositionChangedListener>> it = listeners.iterator(); it.hasNext(); ) {
            OnPositionChangedListener held = it.next().get();
            // Also prunes references whose listener has been collected. Every entry holding this
            // listener is removed, duplicates included.
            if (held == null || held == listener) {
                it.remove();
            }
        }
    }

    void deliver(LocationMethod method, GeoPosition position) {
        // Iterates a copy, so a listener can add or remove listeners from inside its callback. The
        // third argument is always false.
        for (WeakReference<OnPositionChangedListener> reference : new ArrayList<>(listeners)) {
            OnPositionChangedListener listener = reference.get();
            if (listener != null) {
                listener.onPositionUpdated(method, position, false);
            }
        }
    }
}
