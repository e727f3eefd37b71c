/*
 * Wraps a native route handle and exposes its length, times, bounding box, geometry, maneuvers and
 * links by reading FTCREngine.route and converting the results into public types. Conversion in
 * both directions relies on the static routeFactory and routeMapper, which setFactories must
 * install before toRoute or toImpl is called. Maneuver and link conversion likewise need the
 * factories of FTCRManeuverImpl and FTCRRouteLinkImpl. The native handle is freed when the wrapper
 * is finalized.
 */
package com.nokia.maps;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.ftcr.FTCRRoute;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.annotation.HybridPlusNative;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@HybridPlus
public class FTCRRouteImpl extends BaseNativeObject {

    /**
     * Maps a public route back to its wrapper for toImpl. Null until setFactories runs.
     */
    static ImplCache<com.here.android.mpa.ftcr.FTCRRoute, FTCRRouteImpl> routeMapper;
    /**
     * Creates the public route for toRoute and toRouteList. Null until setFactories runs.
     */
    static ImplConverter<com.here.android.mpa.ftcr.FTCRRoute, FTCRRouteImpl> routeFactory;

    static {
        ClassRegistry.register(com.here.android.mpa.ftcr.FTCRRoute.class);
    }

    @HybridPlusNative
    public FTCRRouteImpl(long ptr) {
        nativeptr = ptr;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        destroyNative();
    }

    private void destroyNative() {
        free(nativeptr);
    }

    public static com.here.android.mpa.ftcr.FTCRRoute toRoute(FTCRRouteImpl impl) {
        if (impl != null) {
            return routeFactory.create(impl);
        }
        return null;
    }

    public static FTCRRouteImpl toImpl(com.here.android.mpa.ftcr.FTCRRoute route) {
        return routeMapper.get(route);
    }

    public long getLengthNative() {
        return Math.round(FTCREngine.route(nativeptr).length());
    }

    public long getTravelTimeNative() {
        // Travel, traffic and base time are all derived by FTCREngine.seconds from the same route
        // length, so these three getters return the same value.
        return FTCREngine.seconds(FTCREngine.route(nativeptr).length());
    }

    public long getTrafficTimeNative() {
        return FTCREngine.seconds(FTCREngine.route(nativeptr).length());
    }

    public long getBaseTimeNative() {
        return FTCREngine.seconds(FTCREngine.route(nativeptr).length());
    }

    private GeoBoundingBoxImpl getBoundingBoxNative() {
        return FTCREngine.route(nativeptr).boundingBox();
    }

    public GeoBoundingBox getBoundingBox() {
        return GeoBoundingBoxImpl.create(getBoundingBoxNative());
    }

    private GeoCoordinateImpl[] getGeometryNative() {
        return FTCREngine.toImpls(FTCREngine.route(nativeptr).points);
    }

    public List<GeoCoordinate> getGeometry() {
        // The native coordinate array is viewed as a list with Arrays.asList and then converted to
        // public coordinates.
        return GeoCoordinateImpl.create(Arrays.asList(getGeometryNative()));
    }

    private List<FTCRManeuverImpl> getManeuversNative() {
        return FTCREngine.route(nativeptr).maneuvers();
    }

    public List<FTCRRoute.FTCRManeuver> getManeuvers() {
        List<FTCRManeuverImpl> maneuverList = getManeuversNative();
        // Maneuvers are converted one by one, in native order, directly through maneuverFactory,
        // so that factory must already be set.
        ArrayList<FTCRRoute.FTCRManeuver> maneuvers = new ArrayList<FTCRRoute.FTCRManeuver>(maneuverList.size());
        for (FTCRManeuverImpl maneuverImpl : maneuverList) {
            maneuvers.add(FTCRManeuverImpl.maneuverFactory.create(maneuverImpl));
        }
        return maneuvers;
    }

    private List<FTCRRouteLinkImpl> getRouteLinksNative() {
        return FTCREngine.route(nativeptr).links();
    }

    public List<FTCRRoute.FTCRRouteLink> getRouteLinks() {
        List<FTCRRouteLinkImpl> routeLinkList = getRouteLinksNative();
        // Links are converted in native order through routeLinkFactory, which
        // FTCRRouteLinkImpl.setFactory must have installed.
        ArrayList<FTCRRoute.FTCRRouteLink> routeLinks = new ArrayList<FTCRRoute.FTCRRouteLink>(routeLinkList.size());
        for (FTCRRouteLinkImpl routeLinkImpl : routeLinkList) {
            routeLinks.add(FTCRRouteLinkImpl.routeLinkFactory.create(routeLinkImpl));
        }
        return routeLinks;
    }

    static List<com.here.android.mpa.ftcr.FTCRRoute> toRouteList(FTCRRouteImpl[] routes) {
        if (routes == null || routes.length == 0) {
            // A null or empty array yields the immutable shared empty list, so callers must not
            // add to the result.
            return Collections.emptyList();
        }
        ArrayList<com.here.android.mpa.ftcr.FTCRRoute> res = new ArrayList<
                com.here.android.mpa.ftcr.FTCRRoute>(routes.length);
        for (FTCRRouteImpl route : routes) {
            // A null array entry stays in the result as null, because toRoute maps null to null.
            res.add(FTCRRouteImpl.toRoute(route));
        }
        return res;
    }

    public static void setFactories(ImplConverter<com.here.android.mpa.ftcr.FTCRRoute, FTCRRouteImpl> factory,
            ImplCache<com.here.android.mpa.ftcr.FTCRRoute, FTCRRouteImpl> mapper) {
        FTCRRouteImpl.routeFactory = factory;
        FTCRRouteImpl.routeMapper = mapper;
    }

}
