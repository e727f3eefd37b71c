/*
 * Wraps a guidance impl object that reports truck restrictions ahead and whether they lie on the
 * route, forwarding every getter, equals and hashCode to it. When the class is initialized, its
 * static block gives the impl class two callbacks: a getter that reads a wrapper's impl and a
 * converter that wraps an impl in a new instance. That converter is the only caller of the private
 * constructor.
 */
package com.here.android.mpa.guidance;

import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.TruckRestrictionNotificationImpl;
import com.nokia.maps.annotation.HybridPlus;

import java.util.List;

/** Truck restrictions ahead, on the route or off it. */
@HybridPlus
public class TruckRestrictionNotification {

    static {
        // Runs once, at class initialization, so both callbacks are registered only after this
        // class has been loaded.
        TruckRestrictionNotificationImpl.setWrappers(
                new ImplCache<TruckRestrictionNotification, TruckRestrictionNotificationImpl>() {
                    @Override
                    public TruckRestrictionNotificationImpl get(TruckRestrictionNotification notification) {
                        return notification.impl;
                    }
                }, new ImplConverter<TruckRestrictionNotification, TruckRestrictionNotificationImpl>() {
                    @Override
                    public TruckRestrictionNotification convert(TruckRestrictionNotificationImpl impl) {
                        return new TruckRestrictionNotification(impl);
                    }
                });
    }

    private final TruckRestrictionNotificationImpl impl;

    private TruckRestrictionNotification(TruckRestrictionNotificationImpl impl) {
        this.impl = impl;
    }

    public List<TruckRestrictionsInfo> getTruckRestrictionsInfos() {
        return impl.getTruckRestrictionsInfos();
    }

    public boolean isOnRoute() {
        return impl.isOnRoute();
    }

    @Override
    public boolean equals(Object o) {
        // Two notifications are equal when their impl objects are equal, so separate wrappers
        // around the same impl compare equal; hashCode uses the same impl to stay consistent with
        // this.
        return o instanceof TruckRestrictionNotification && impl.equals(((TruckRestrictionNotification) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
