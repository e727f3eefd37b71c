/*
 * Wraps a native route-link handle and reads its remaining distance, length and geometry through
 * FTCREngine. It converts to the public link type through routeLinkFactory, which setFactory
 * installs. The handle is freed when the wrapper is finalized.
 */
package com.nokia.maps;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.ftcr.FTCRRoute;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.annotation.HybridPlusNative;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@HybridPlus
public class FTCRRouteLinkImpl extends BaseNativeObject {
    static ImplConverter<FTCRRoute.FTCRRouteLink, FTCRRouteLinkImpl> routeLinkFactory;

    static {
        ClassRegistry.register(FTCRRoute.FTCRRouteLink.class);
    }

    @HybridPlusNative
    public FTCRRouteLinkImpl(long ptr) {
        nativeptr = ptr;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        this.destroyNative();
    }

    private void destroyNative() {
        free(nativeptr);
    }

    public long getRemainDistanceNative() {
        // Rounded to the nearest whole unit. The remaining time below is derived from this same
        // distance by FTCREngine.seconds.
        return Math.round(FTCREngine.link(nativeptr).remainDistance());
    }

    public long getRemainTimeNative() {
        return FTCREngine.seconds(FTCREngine.link(nativeptr).remainDistance());
    }

    public long getLengthNative() {
        return Math.round(FTCREngine.link(nativeptr).length());
    }

    private GeoCoordinateImpl[] getGeometryNative() {
        return FTCREngine.toImpls(FTCREngine.link(nativeptr).geometry());
    }

    public List<GeoCoordinate> getGeometry() {
        // Callers receive a read-only view: add, set or remove on it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(GeoCoordinateImpl.create(Arrays.asList(getGeometryNative())));
    }

    public static void setFactory(ImplConverter<com.here.android.mpa.ftcr.FTCRRoute.FTCRRouteLink, FTCRRouteLinkImpl>  factory) {
        routeLinkFactory = factory;
    }
}
