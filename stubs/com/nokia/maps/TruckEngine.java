/*
 * Stand-in for the native guidance engine's truck-restriction data behind
 * TruckRestrictionNotificationImpl, TruckRestrictionsInfoImpl and TruckRestrictionImpl: it holds
 * the restrictions of the road elements ahead as the engine reports them (type, hazardous goods,
 * trailer and weather as their ints, a limit value) and hands out the native objects for them.
 */
package com.nokia.maps;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public final class TruckEngine {

    /** One restriction; value is meaningful only when hasValue. */
    public record Restriction(int type, int hazMat, int trailerType, int weatherType, int value, boolean hasValue) {
    }

    /** The restrictions on one road element, distance metres ahead. */
    public record Info(RoadElementImpl roadElement, int distance, List<Restriction> restrictions) {
    }

    record Notification(boolean onRoute, List<Info> infos) {
    }

    public static TruckRestrictionNotificationImpl notification(boolean onRoute, List<Info> infos) {
        return new TruckRestrictionNotificationImpl(BaseNativeObject.allocate(new Notification(onRoute, infos)));
    }

    static Notification notification(long pointer) {
        return BaseNativeObject.data(pointer);
    }

    static Info info(long pointer) {
        return BaseNativeObject.data(pointer);
    }

    static Restriction restriction(long pointer) {
        return BaseNativeObject.data(pointer);
    }

    /** TruckRestrictionsInfoImpl's constructor is private: only native code makes them. */
    static TruckRestrictionsInfoImpl[] infos(long pointer) {
        List<Info> infos = notification(pointer).infos();
        TruckRestrictionsInfoImpl[] impls = new TruckRestrictionsInfoImpl[infos.size()];
        try {
            Constructor<TruckRestrictionsInfoImpl> constructor = TruckRestrictionsInfoImpl.class.getDeclaredConstructor(long.class);
            constructor.setAccessible(true);
            for (int i = 0; i < impls.length; i++) {
                impls[i] = constructor.newInstance(BaseNativeObject.allocate(infos.get(i)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return impls;
    }

    static List<TruckRestrictionImpl> restrictions(long pointer) {
        List<TruckRestrictionImpl> impls = new ArrayList<>();
        for (Restriction restriction : info(pointer).restrictions()) {
            impls.add(new TruckRestrictionImpl(BaseNativeObject.allocate(restriction)));
        }
        return impls;
    }

    private TruckEngine() {
    }
}
