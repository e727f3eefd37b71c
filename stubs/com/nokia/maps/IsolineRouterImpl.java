/*
 * Stand-in for the SDK's isoline engine. For each range of the plan it computes one area around
 * the start: a ring of points at the range in metres (DISTANCE), or at the distance covered in the
 * range's seconds at a speed per transport mode (TIME). It answers on the main looper.
 */
package com.nokia.maps;

import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolygon;
import com.here.android.mpa.isoline.Isoline;
import com.here.android.mpa.isoline.IsolineError;
import com.here.android.mpa.isoline.IsolinePlan;
import com.here.android.mpa.isoline.IsolineRouter;
import com.here.android.mpa.routing.RouteOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IsolineRouterImpl {
    private static final double EARTH_RADIUS = 6371000.0;
    private static final int RING_POINTS = 36;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IsolineRouter.Connectivity connectivity = IsolineRouter.Connectivity.DEFAULT;
    private Runnable pending;
    private IsolineRouter.Listener pendingListener;

    public static void setAccessors(ImplCache<IsolineRouter, IsolineRouterImpl> implCache,
                                    ImplConverter<IsolineRouter, IsolineRouterImpl> converter) {
    }

    /**
     * The connectivity is only stored and never read here, unlike the SDK, where it selects online
     * or offline calculation.
     */
    public void calculateIsoline(IsolinePlan plan, final IsolineRouter.Listener listener) {
        final List<Isoline> isolines = new ArrayList<>();
        IsolineError error = IsolineError.NONE;
        if (plan.getStart() == null || plan.getRanges().isEmpty() || plan.getRangeType() == IsolinePlan.RangeType.UNDEFINED) {
            error = IsolineError.INVALID_PARAMETERS;
        } else {
            GeoCoordinate center = plan.getStart().getOriginalPosition();
            for (int range : plan.getRanges()) {
                // Each area is a single circle of 36 points with no component connections, unlike
                // the SDK, whose isolines follow the reachable road network.
                double metres = plan.getRangeType() == IsolinePlan.RangeType.DISTANCE ? range : range * speed(plan.getRouteOptions());
                isolines.add(IsolineImpl.create(new IsolineImpl(Collections.singletonList(ring(center, metres)),
                        Collections.<Isoline.IsolineComponentConnection>emptyList())));
            }
        }
        final IsolineError result = error;
        pendingListener = listener;
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                listener.onCalculateIsolineFinished(result == IsolineError.NONE ? isolines : null, result);
            }
        };
        handler.post(pending);
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
            pendingListener.onCalculateIsolineFinished(null, IsolineError.ROUTING_CANCELLED);
        }
    }

    public boolean isBusy() {
        return pending != null;
    }

    public IsolineRouter.Connectivity getConnectivity() {
        return connectivity;
    }

    public void setConnectivity(IsolineRouter.Connectivity connectivity) {
        this.connectivity = connectivity;
    }

    /** Metres per second for the options' transport mode; a car when none is given. */
    private static double speed(RouteOptions options) {
        RouteOptions.TransportMode mode = options == null ? RouteOptions.TransportMode.CAR : options.getTransportMode();
        switch (mode) {
            case PEDESTRIAN:
                return 1.4;
            case BICYCLE:
                return 4.2;
            case SCOOTER:
                return 8.3;
            default:
                return 13.9;
        }
    }

    private static GeoPolygon ring(GeoCoordinate center, double metres) {
        List<GeoCoordinate> points = new ArrayList<>();
        double lat = Math.toRadians(center.getLatitude());
        double lon = Math.toRadians(center.getLongitude());
        double angular = metres / EARTH_RADIUS;
        for (int i = 0; i < RING_POINTS; i++) {
            double bearing = 2 * Math.PI * i / RING_POINTS;
            double pointLat = Math.asin(Math.sin(lat) * Math.cos(angular) + Math.cos(lat) * Math.sin(angular) * Math.cos(bearing));
            double pointLon = lon + Math.atan2(Math.sin(bearing) * Math.sin(angular) * Math.cos(lat),
                    Math.cos(angular) - Math.sin(lat) * Math.sin(pointLat));
            points.add(new GeoCoordinate(Math.toDegrees(pointLat), Math.toDegrees(pointLon)));
        }
        return new GeoPolygon(points);
    }
}
