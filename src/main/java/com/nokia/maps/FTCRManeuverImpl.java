package com.nokia.maps;

import com.here.android.mpa.common.GeoCoordinate;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.annotation.HybridPlusNative;

@HybridPlus
public class FTCRManeuverImpl extends BaseNativeObject {

    static {
        ClassRegistry.register(com.here.android.mpa.ftcr.FTCRRoute.FTCRManeuver.class);
    }

    /**
     * Must be set through setFactory() before toManeuver() or FTCRRouteImpl.getManeuvers()
     * receives a non-null impl.
     */
    static ImplConverter<com.here.android.mpa.ftcr.FTCRRoute.FTCRManeuver, FTCRManeuverImpl> maneuverFactory;

    @HybridPlusNative
    public FTCRManeuverImpl(long ptr) {
        // This object owns the native pointer and frees it in finalize().
        nativeptr = ptr;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        this.destroyNative();
    }

    private native void destroyNative();

    public native String getInstructionNative();

    public static com.here.android.mpa.ftcr.FTCRRoute.FTCRManeuver toManeuver(FTCRManeuverImpl impl) {

        // A null native maneuver maps to null, so the factory is not called.
        if (impl == null) {
            return null;
        }

        return maneuverFactory.create(impl);
    }

    public native long getLengthNative();

    public native long getTravelTimeNative();

    private native GeoCoordinateImpl getPositionNative();

    public GeoCoordinate getPosition() {
        return GeoCoordinateImpl.create(getPositionNative());
    }

    public static void setFactory(ImplConverter<com.here.android.mpa.ftcr.FTCRRoute.FTCRManeuver, FTCRManeuverImpl> factory) {
        maneuverFactory = factory;
    }
}
