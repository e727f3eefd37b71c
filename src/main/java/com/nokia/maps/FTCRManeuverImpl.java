/*
 * Wraps a native maneuver handle and reads its instruction, length, travel time and position
 * through FTCREngine. It converts itself into the public maneuver type through a factory that
 * setFactory installs. The native handle is freed when the wrapper is finalized, so the pointer
 * must not be shared with another wrapper.
 */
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
     * Null until setFactory runs. Both toManeuver and FTCRRouteImpl.getManeuvers dereference it,
     * so the factory must be installed before either is used.
     */
    static ImplConverter<com.here.android.mpa.ftcr.FTCRRoute.FTCRManeuver, FTCRManeuverImpl> maneuverFactory;

    @HybridPlusNative
    public FTCRManeuverImpl(long ptr) {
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

    public String getInstructionNative() {
        return FTCREngine.maneuver(nativeptr).instruction();
    }

    public static com.here.android.mpa.ftcr.FTCRRoute.FTCRManeuver toManeuver(FTCRManeuverImpl impl) {

        if (impl == null) {
            return null;
        }

        return maneuverFactory.create(impl);
    }

    public long getLengthNative() {
        // The native length is rounded to the nearest whole unit, so 12.5 becomes 13.
        return Math.round(FTCREngine.maneuver(nativeptr).length());
    }

    public long getTravelTimeNative() {
        // Travel time is not read separately: FTCREngine.seconds derives it from the same length
        // that getLengthNative rounds.
        return FTCREngine.seconds(FTCREngine.maneuver(nativeptr).length());
    }

    private GeoCoordinateImpl getPositionNative() {
        return new GeoCoordinateImpl(FTCREngine.maneuver(nativeptr).position());
    }

    public GeoCoordinate getPosition() {
        return GeoCoordinateImpl.create(getPositionNative());
    }

    public static void setFactory(ImplConverter<com.here.android.mpa.ftcr.FTCRRoute.FTCRManeuver, FTCRManeuverImpl> factory) {
        maneuverFactory = factory;
    }
}
