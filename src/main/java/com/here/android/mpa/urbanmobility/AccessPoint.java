/*
 * Wraps an access-point impl, gives its coordinate and bases equality on the impl; the static
 * block registers a converter that wraps impls in new instances.
 */
package com.here.android.mpa.urbanmobility;

import com.here.android.mpa.common.GeoCoordinate;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.AccessPointAdapter;

/** An entrance or exit of a station. */
public final class AccessPoint {
    final AccessPointAdapter impl;

    static {
        AccessPointAdapter.setAccessPointConverter(new ImplConverter<AccessPoint, AccessPointAdapter>() {
            @Override
            public AccessPoint convert(AccessPointAdapter impl) {
                return new AccessPoint(impl);
            }
        });
    }

    AccessPoint(AccessPointAdapter impl) {
        this.impl = impl;
    }

    public GeoCoordinate getCoordinate() {
        return impl.getCoordinate();
    }

    @Override
    public boolean equals(Object o) {
        // The null check comes first because calling getClass on null would throw; the exact class
        // match then guarantees the cast succeeds.
        return o != null && o.getClass() == getClass() && impl.equals(((AccessPoint) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
