/*
 * Stand-in for the native truck-routing (FTCR) engine behind FTCRRouteImpl, FTCRManeuverImpl,
 * FTCRRouteLinkImpl and FTCRNavigationManagerImpl. A route is made of its points: one link per
 * pair of neighbouring points and one maneuver at each point; lengths by haversine, times at
 * TRUCK_SPEED. Guidance projects each raw position onto the route to track progress; on polls it
 * calls the manager's callbacks itself: current maneuver changed when a maneuver point is passed,
 * stopover and destination reached, and reroute begin/end (a new route from the position on
 * through the points still ahead) when the position is more than OFF_ROUTE metres off the route.
 */
package com.nokia.maps;

import android.os.SystemClock;
import android.util.Pair;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.ftcr.FTCRRouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds each route from straight links between the caller's points and times every link at one
 * fixed 80 km/h (TRUCK_SPEED, about 22.2 m/s, so a 1000 m link gives 45 s), unlike the real FTCR
 * router, which follows the road network and its speeds. With no road data here, each maneuver's
 * text comes only from the bend at its point: under 20 degrees gives "Go straight", otherwise a
 * right or left turn.
 */
public final class FTCREngine {
    static final double TRUCK_SPEED = 80 / 3.6;
    /** A maneuver or stopover counts as reached this many metres before its point. */
    static final double REACHED = 10;
    static final double OFF_ROUTE = 50;

    /** Makes a route through the points; the points at the given indices are stopovers. */
    public static FTCRRouteImpl createRoute(List<GeoCoordinate> points, int... stopovers) {
        List<Integer> stops = new ArrayList<>();
        for (int stopover : stopovers) {
            stops.add(stopover);
        }
        return new FTCRRouteImpl(BaseNativeObject.allocate(new Route(points, stops)));
    }

    static Route route(long pointer) {
        return BaseNativeObject.data(pointer);
    }

    static Maneuver maneuver(long pointer) {
        return BaseNativeObject.data(pointer);
    }

    static Link link(long pointer) {
        return BaseNativeObject.data(pointer);
    }

    static Guidance guidance(long pointer) {
        return BaseNativeObject.data(pointer);
    }

    static GeoCoordinateImpl[] toImpls(List<GeoCoordinate> points) {
        GeoCoordinateImpl[] impls = new GeoCoordinateImpl[points.size()];
        for (int i = 0; i < impls.length; i++) {
            impls[i] = new GeoCoordinateImpl(points.get(i));
        }
        return impls;
    }

    static long seconds(double metres) {
        return Math.round(metres / TRUCK_SPEED);
    }

    static double bearing(GeoCoordinate from, GeoCoordinate to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLon = Math.toRadians(to.getLongitude() - from.getLongitude());
        return Math.toDegrees(Math.atan2(Math.sin(dLon) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon)));
    }

    record Maneuver(GeoCoordinate position, String instruction, double length) {
    }

    record Link(List<GeoCoordinate> geometry, double length, double remainDistance) {
    }

    static final class Route {
        final List<GeoCoordinate> points;
        final List<Integer> stopovers;
        /** Metres from the start to each point. */
        final double[] along;

        Route(List<GeoCoordinate> points, List<Integer> stopovers) {
            this.points = new ArrayList<>(points);
            this.stopovers = stopovers;
            along = new double[points.size()];
            for (int i = 1; i < along.length; i++) {
                along[i] = along[i - 1] + points.get(i - 1).distanceTo(points.get(i));
            }
        }

        double length() {
            return along[along.length - 1];
        }

        GeoBoundingBoxImpl boundingBox() {
            GeoBoundingBox box = new GeoPolylineImpl(points).getBoundingBox();
            return new GeoBoundingBoxImpl(box.getTopLeft(), box.getBottomRight());
        }

        Maneuver maneuver(int i) {
            int last = points.size() - 1;
            String instruction;
            if (i == 0) {
                instruction = "Head out";
            } else if (i == last) {
                instruction = "Arrive at your destination";
            } else {
                double turn = (bearing(points.get(i), points.get(i + 1)) - bearing(points.get(i - 1), points.get(i)) + 540) % 360 - 180;
                instruction = Math.abs(turn) < 20 ? "Go straight" : turn > 0 ? "Turn right" : "Turn left";
            }
            return new Maneuver(points.get(i), instruction, i == last ? 0 : along[i + 1] - along[i]);
        }

        List<FTCRManeuverImpl> maneuvers() {
            List<FTCRManeuverImpl> maneuvers = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                maneuvers.add(new FTCRManeuverImpl(BaseNativeObject.allocate(maneuver(i))));
            }
            return maneuvers;
        }

        List<FTCRRouteLinkImpl> links() {
            List<FTCRRouteLinkImpl> links = new ArrayList<>();
            for (int i = 1; i < points.size(); i++) {
                links.add(new FTCRRouteLinkImpl(BaseNativeObject.allocate(new Link(points.subList(i - 1, i + 1),
                        along[i] - along[i - 1], length() - along[i - 1]))));
            }
            return links;
        }
    }

    /** The guidance state of one FTCRNavigationManagerImpl. */
    static final class Guidance {
        private final WeakReference<FTCRNavigationManagerImpl> manager;
        private final HashMap<Integer, Route> reroutes = new HashMap<>();
        private int reroutesMade;
        private Route route;
        private boolean running;
        private GeoCoordinate raw;
        private boolean rawIsNew;
        private GeoCoordinate onRoad;
        private double progress;
        private int segment;
        private int current;
        private int stopover;
        private long startedAt;
        private long lastFixAt;
        private MapImpl map;
        private int trackingMode;
        private int trackingTilt;

        Guidance(FTCRNavigationManagerImpl manager) {
            this.manager = new WeakReference<>(manager);
        }

        synchronized void start(FTCRRouteImpl impl) {
            route = route(impl.nativeptr);
            running = true;
            raw = null;
            onRoad = null;
            progress = 0;
            segment = 0;
            current = 0;
            stopover = 0;
            startedAt = 0;
        }

        synchronized void stop() {
            running = false;
        }

        synchronized boolean isRunning() {
            return running;
        }

        synchronized void updateRawPosition(GeoPositionImpl position) {
            raw = position.getCoordinate();
            rawIsNew = true;
            lastFixAt = SystemClock.elapsedRealtime();
            if (startedAt == 0) {
                startedAt = lastFixAt;
            }
        }

        synchronized GeoPositionImpl lastRoadPosition() {
            return onRoad == null ? null : new GeoPositionImpl(onRoad);
        }

        synchronized long remainingDistance() {
            return route == null ? 0 : Math.round(route.length() - progress);
        }

        synchronized long travelledDistance() {
            return Math.round(progress);
        }

        /** Metres to the current maneuver (ahead 0) or the one after it (ahead 1). */
        synchronized long distanceToManeuver(int ahead) {
            int index = current + ahead;
            return route == null || index >= route.points.size() ? 0 : Math.round(route.along[index] - progress);
        }

        synchronized float averageSpeed() {
            return lastFixAt > startedAt ? (float) (progress * 1000 / (lastFixAt - startedAt)) : 0;
        }

        synchronized FTCRManeuverImpl maneuver(int ahead) {
            int index = current + ahead;
            if (route == null || index >= route.points.size()) {
                return null;
            }
            return new FTCRManeuverImpl(BaseNativeObject.allocate(route.maneuver(index)));
        }

        synchronized void setMap(MapImpl map) {
            this.map = map;
        }

        synchronized boolean setTrackingMode(int mode) {
            trackingMode = mode;
            return map != null;
        }

        synchronized int getTrackingMode() {
            return trackingMode;
        }

        synchronized boolean setTrackingTilt(int tilt) {
            trackingTilt = tilt;
            return map != null;
        }

        synchronized int getTrackingTilt() {
            return trackingTilt;
        }

        synchronized Pair<FTCRRouteImpl, FTCRRouter.ErrorResponse> newRoute(int id) {
            Route found = reroutes.remove(id);
            return new Pair<>(found == null ? null : new FTCRRouteImpl(BaseNativeObject.allocate(found)),
                    found == null ? new FTCRRouter.ErrorResponse() : null);
        }

        /** Takes the newest raw position into account and tells the manager what changed. */
        synchronized void poll() {
            FTCRNavigationManagerImpl listener = manager.get();
            if (!running || !rawIsNew || listener == null) {
                return;
            }
            rawIsNew = false;
            double best = Double.MAX_VALUE;
            for (int i = segment; i < route.points.size() - 1; i++) {
                GeoCoordinate a = route.points.get(i);
                GeoCoordinate b = route.points.get(i + 1);
                double scale = Math.cos(Math.toRadians(a.getLatitude()));
                double bx = (b.getLongitude() - a.getLongitude()) * scale, by = b.getLatitude() - a.getLatitude();
                double px = (raw.getLongitude() - a.getLongitude()) * scale, py = raw.getLatitude() - a.getLatitude();
                double length2 = bx * bx + by * by;
                double t = length2 == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / length2));
                GeoCoordinate projected = new GeoCoordinate(a.getLatitude() + by * t, a.getLongitude() + (b.getLongitude() - a.getLongitude()) * t);
                double off = projected.distanceTo(raw);
                if (off < best) {
                    best = off;
                    segment = i;
                    onRoad = projected;
                    progress = route.along[i] + a.distanceTo(projected);
                }
            }
            if (best > OFF_ROUTE) {
                reroute(listener);
                return;
            }
            while (stopover < route.stopovers.size() && progress >= route.along[route.stopovers.get(stopover)] - REACHED) {
                listener.onStopoverReached(stopover++);
            }
            int next = current;
            while (next < route.points.size() && progress >= route.along[next] - REACHED) {
                next++;
            }
            if (next == route.points.size()) {
                running = false;
                listener.onDestinationReached();
            } else if (next != current) {
                current = next;
                listener.onCurrentManeuverChanged();
            }
        }

        private void reroute(FTCRNavigationManagerImpl listener) {
            listener.onRerouteBegin();
            List<GeoCoordinate> points = new ArrayList<>();
            points.add(raw);
            points.addAll(route.points.subList(segment + 1, route.points.size()));
            List<Integer> stops = new ArrayList<>();
            for (int i = stopover; i < route.stopovers.size(); i++) {
                if (route.stopovers.get(i) > segment) {
                    stops.add(route.stopovers.get(i) - segment);
                }
            }
            int id = ++reroutesMade;
            route = new Route(points, stops);
            reroutes.put(id, route);
            progress = 0;
            segment = 0;
            current = 0;
            stopover = 0;
            onRoad = raw;
            rawIsNew = true;
            listener.onRerouteEnd(id);
        }
    }

    private FTCREngine() {
    }
}
