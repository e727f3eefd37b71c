/*
 * Drives guidance on a native engine. startNavigation or startRoute first stops any previous
 * session, then feeds positions from the device or from a RouteSimulator into PositioningManager
 * and starts a low-priority thread that polls the engine about every 150 ms. Each raw fix goes to
 * the engine, and the engine's last road position is forwarded on the main thread to the
 * RoadMatcher built by setMap. Engine events arrive through the annotated callback methods and are
 * re-posted to the main looper before registered listeners are called. stop ends the thread, the
 * simulator and positioning, in that order, and then stops the engine.
 */
package com.nokia.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.LocationDataSource;
import com.here.android.mpa.common.LocationDataSourceDevice;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.ftcr.FTCRNavigationManager;
import com.here.android.mpa.ftcr.FTCRRoute;
import com.here.android.mpa.ftcr.FTCRRouter;
import com.here.android.mpa.mapping.Map;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.annotation.HybridPlusNative;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

@HybridPlus
public class FTCRNavigationManagerImpl extends BaseNativeObject implements
        PositioningManager.OnPositionChangedListener, PositionListener {

    /**
     * No method of this class reads or writes this field.
     */
    @HybridPlusNative
    private long callbackptr;

    /**
     * A HashSet, so adding the same listener twice keeps one entry. The set is only iterated
     * inside tasks posted to the main looper.
     */
    private final Set<FTCRNavigationManager.FTCRNavigationManagerListener> listeners =
            new HashSet<FTCRNavigationManager.FTCRNavigationManagerListener>();

    private final PositioningManager positioningManager;

    private RoadMatcher mapMatcher;
    /**
     * Bound to the main looper, so matcher updates and listener callbacks run on the UI thread
     * whichever thread produced them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private GuidanceThread guidanceThread;
    private RouteSimulator routeSimulator;

    void createNative() {
        nativeptr = allocate(new FTCREngine.Guidance(this));
    }

    void destroyNative() {
        free(nativeptr);
    }

    public boolean isRunningNative() {
        return FTCREngine.guidance(nativeptr).isRunning();
    }

    public FTCRRoute.FTCRManeuver getCurrentManeuver() {
        return FTCRManeuverImpl.toManeuver(getCurrentManeuverNative());
    }

    public FTCRRoute.FTCRManeuver getNextManeuver() {
        return FTCRManeuverImpl.toManeuver(getNextManeuverNative());
    }

    public GeoPositionImpl getLastRoadPositionNative() {
        return FTCREngine.guidance(nativeptr).lastRoadPosition();
    }

    public long getRemainingDistanceNative(int unitSystem) {
        return FTCREngine.guidance(nativeptr).remainingDistance();
    }

    public long getTravelledDistanceNative() {
        return FTCREngine.guidance(nativeptr).travelledDistance();
    }

    public long getDistanceToCurrentManeuverNative() {
        // Index 0 addresses the current maneuver and index 1 the next one, the same indices that
        // maneuver(0) and maneuver(1) use below.
        return FTCREngine.guidance(nativeptr).distanceToManeuver(0);
    }

    public long getDistanceToNextManeuverNative() {
        return FTCREngine.guidance(nativeptr).distanceToManeuver(1);
    }

    public long getRemainingTimeNative(int unitSystem) {
        // Remaining time is not read from the engine. FTCREngine.seconds computes it from the
        // remaining distance.
        return FTCREngine.seconds(FTCREngine.guidance(nativeptr).remainingDistance());
    }

    public float getAverageSpeedNative() {
        return FTCREngine.guidance(nativeptr).averageSpeed();
    }

    void setMapNative(MapImpl map) {
        FTCREngine.guidance(nativeptr).setMap(map);
    }

    void startNative(FTCRRouteImpl route) {
        FTCREngine.guidance(nativeptr).start(route);
    }

    void pollGuidanceNative() {
        FTCREngine.guidance(nativeptr).poll();
    }

    void stopNative() {
        FTCREngine.guidance(nativeptr).stop();
    }

    public int getMapTrackingModeNative() {
        return FTCREngine.guidance(nativeptr).getTrackingMode();
    }

    boolean setMapTrackingModeNative(int ordinal) {
        return FTCREngine.guidance(nativeptr).setTrackingMode(ordinal);
    }

    public int getMapTrackingTiltNative() {
        return FTCREngine.guidance(nativeptr).getTrackingTilt();
    }

    boolean setMapTrackingTiltNative(int ordinal) {
        return FTCREngine.guidance(nativeptr).setTrackingTilt(ordinal);
    }

    void updateRawPositionNative(GeoPositionImpl pos) {
        FTCREngine.guidance(nativeptr).updateRawPosition(pos);
    }

    FTCRManeuverImpl getCurrentManeuverNative() {
        return FTCREngine.guidance(nativeptr).maneuver(0);
    }

    FTCRManeuverImpl getNextManeuverNative() {
        return FTCREngine.guidance(nativeptr).maneuver(1);
    }

    Pair<FTCRRouteImpl, FTCRRouter.ErrorResponse> getNewRouteNative(int id) {
        return FTCREngine.guidance(nativeptr).newRoute(id);
    }

    /**
     * The native guidance object is allocated first, so the Native accessors can be used right
     * after construction.
     */
    public FTCRNavigationManagerImpl() {
        createNative();
        positioningManager = PositioningManager.getInstance();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        destroyNative();
    }

    private void startPositioning(LocationDataSource dataSource) {
        // don't let PositioningManager modify any locations
        positioningManager.setMapMatchingEnabled(false);
        positioningManager.setDataSource(dataSource);
        positioningManager.start(PositioningManager.LocationMethod.GPS_NETWORK);
        // The listener is held through a WeakReference, so PositioningManager does not keep this
        // manager alive. stop removes it explicitly.
        positioningManager.addListener(new WeakReference<PositioningManager.OnPositionChangedListener>(this));
    }

    private void dispatchPosition(final GeoPositionImpl position) {
        // The null checks run inside the posted task. They see mapMatcher as it is when the task
        // runs, not when the position was produced. A null road position is dropped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapMatcher != null && position != null) {
                    mapMatcher.onPositionUpdated(PositioningManager.LocationMethod.GPS_NETWORK,
                            GeoPositionImpl.create(position), false);
                }
            }
        });
    }

    @Override
    public void onPositionUpdated(PositioningManager.LocationMethod locationMethod,
            GeoPosition geoPosition, boolean isMapMatched) {
        // Invalid fixes are discarded before they reach the engine.
        if (!geoPosition.isValid()) {
            return;
        }
        // The raw fix goes to the engine before its last road position is read and forwarded. Road
        // positions reach the matcher both from here and from the polling thread.
        updateRawPositionNative(GeoPositionImpl.get(geoPosition));
        dispatchPosition(getLastRoadPositionNative());
    }

    @Override
    public void onPositionFixChanged(
            PositioningManager.LocationMethod locationMethod,
            PositioningManager.LocationStatus locationStatus) {
    }

    @Override
    public void onStatusChanged(PositionListener.StatusListener status) {

    }

    private void startGuidance(FTCRRouteImpl route) {
        // The polling thread is started before the route is handed to the engine by startNative.
        guidanceThread = new GuidanceThread();
        guidanceThread.start();
        startNative(route);
    }

    public void setTrackingMode(FTCRNavigationManager.TrackingMode mode) {
        // A false result from the engine is turned into an IllegalStateException. setTrackingTilt
        // below follows the same rule.
        if (!setMapTrackingModeNative(mode.getValue())) {
            throw new IllegalStateException("Map should be set before using this method");
        }

    }

    public void setTrackingTilt(FTCRNavigationManager.TrackingTilt tilt) {
        if (!setMapTrackingTiltNative(tilt.getValue())) {
            throw new IllegalStateException("Map should be set before using this method");
        }
    }

    public void startRoute(FTCRRoute route, int speed) {
        ArgumentChecker.checkNotNull(route, "Route must not be null");
        ArgumentChecker.checkArgument(speed > 0, "Speed must be > 0");
        // Stopping first ends any previous thread, simulator and positioning session before a new
        // one starts.
        stop();

        // The simulator is built from the route and the speed, and it becomes the location data
        // source in place of the device.
        routeSimulator = new RouteSimulator(FTCRRouteImpl.toImpl(route), speed);
        startPositioning(routeSimulator);
        startGuidance(FTCRRouteImpl.toImpl(route));
    }

    public void setMap(Map map) {
        MapImpl mapImpl = MapImpl.get(map);
        setMapNative(mapImpl);

        // The old matcher is detached from this manager before it is dropped. If mapImpl is null,
        // no matcher remains: isActive then returns false and dispatched positions are ignored.
        if (mapMatcher != null) {
            mapMatcher.setListener(null);
            mapMatcher = null;
        }
        if (mapImpl != null) {
            mapMatcher = RoadMatcher.create(mapImpl.getMapModel());
            mapMatcher.setListener(this);
        }
    }

    @Override
    public GeoCoordinate resolveCoordinate(GeoPosition geoPosition) {
        GeoCoordinate position = null;
        GeoPositionImpl lastRoadPosition;
        // While guidance runs and the engine has a road position, that matched coordinate replaces
        // the coordinate of the incoming fix.
        if (isRunningNative() && (lastRoadPosition = getLastRoadPositionNative()) != null) {
            position = lastRoadPosition.getCoordinate();
        } else {
            position = geoPosition.getCoordinate();
        }

        // The altitude is overwritten with 1 << 30 (1073741824) on whichever coordinate was
        // chosen.
        position.setAltitude(1 << 30);

        return position;
    }

    @Override
    public boolean isActive(GeoPosition geoPosition) {
        return mapMatcher != null && mapMatcher.isActive();
    }

    /**
     * Repeatedly polls the engine and forwards its road position until requestStop clears the
     * flag.
     */
    class GuidanceThread extends Thread {
        private final AtomicBoolean running = new AtomicBoolean(true);

        GuidanceThread() {
            setName("FTCR Navigation");
            setPriority(Thread.MIN_PRIORITY);
        }

        public void requestStop() {
            // This only clears the flag. The thread finishes its current iteration, at most one
            // poll plus one 150 ms sleep, and stop does not wait for it.
            running.set(false);
        }

        @Override
        public void run() {
            // Interrupting the thread does not end it: the InterruptedException is caught inside
            // the loop, so only the flag ends the loop.
            while (running.get()) {
                try {
                    pollGuidanceNative();

                    dispatchPosition(getLastRoadPositionNative());

                    // Wait between polls
                    if (running.get()) {
                        Thread.sleep(150);
                    }
                } catch (InterruptedException ex) {

                }
            }
        }
    }

    public void startNavigation(FTCRRouteImpl route) {
        ArgumentChecker.checkNotNull(route, "Route must not be null");
        stop();

        // Real navigation uses the device as the location data source, unlike startRoute.
        startPositioning(LocationDataSourceDevice.getInstance());
        startGuidance(route);
    }

    public void stop() {
        // The thread is only signalled to stop. Clearing the field lets the next startGuidance
        // create a fresh thread while the old one may still be finishing.
        if (guidanceThread != null) {
            guidanceThread.requestStop();
            guidanceThread = null;
        }

        if (routeSimulator != null) {
            // The device source is restored only if the simulator is still the current data
            // source. A data source set in between is left in place.
            if (positioningManager.getDataSource() == routeSimulator) {
                positioningManager.setDataSource(LocationDataSourceDevice.getInstance());
            }
            routeSimulator.stop();
            routeSimulator = null;
        }

        // These calls run even when no session was started, because startRoute and startNavigation
        // call stop before every session.
        positioningManager.removeListener(this);
        positioningManager.stop();
        stopNative();
    }

    public void addListener(FTCRNavigationManager.FTCRNavigationManagerListener listener) {
        ArgumentChecker.checkNotNull(listener, "Listener must not be null");
        listeners.add(listener);
    }

    /**
     * Remove specified listener from list of listeners
     *
     * @param listener listener to be removed
     *
     */
    public void removeListener(FTCRNavigationManager.FTCRNavigationManagerListener listener) {
        ArgumentChecker.checkNotNull(listener, "Listener must not be null");
        // Removing a listener that was never added has no effect.
        listeners.remove(listener);
    }

    @HybridPlusNative
    void onCurrentManeuverChanged() {
        // The maneuvers are read when the posted task runs, not when the engine signalled.
        // Listeners therefore receive the engine state at delivery time.
        handler.post(new Runnable() {
            @Override
            public void run() {
                FTCRManeuverImpl currentManeuver = getCurrentManeuverNative();
                FTCRManeuverImpl nextManeuver = getNextManeuverNative();
                for (FTCRNavigationManager.FTCRNavigationManagerListener listener : listeners) {
                    listener.onCurrentManeuverChanged(FTCRManeuverImpl.toManeuver(currentManeuver),
                            FTCRManeuverImpl.toManeuver(nextManeuver));
                }
            }
        });
    }

    @HybridPlusNative
    void onDestinationReached() {
        // Like every event callback here, this one re-posts to the main looper, so listener
        // methods do not run on the calling thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (FTCRNavigationManager.FTCRNavigationManagerListener listener : listeners) {
                    listener.onDestinationReached();
                }
            }
        });
    }

    @HybridPlusNative
    void onStopoverReached(final int index) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (FTCRNavigationManager.FTCRNavigationManagerListener listener : listeners) {
                    listener.onStopoverReached(index);
                }
            }
        });
    }

    @HybridPlusNative
    void onRerouteBegin() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (FTCRNavigationManager.FTCRNavigationManagerListener listener : listeners) {
                    listener.onRerouteBegin();
                }
            }
        });
    }

    @HybridPlusNative
    void onRerouteEnd(final int operationId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The new route is fetched by operation id. If the route is null, listeners
                // receive null from toRoute along with the error response.
                Pair<FTCRRouteImpl, FTCRRouter.ErrorResponse> res = getNewRouteNative(operationId);
                for (FTCRNavigationManager.FTCRNavigationManagerListener listener : listeners) {
                    listener.onRerouteEnd(FTCRRouteImpl.toRoute(res.first), res.second);
                }
            }
        });
    }
}
