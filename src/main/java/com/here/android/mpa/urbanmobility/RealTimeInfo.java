/*
 * Wraps a RealTimeInfoImpl, and getStatus passes straight to it. Equality and hashing go by the
 * impl. The static block gives the impl class a converter that builds a new wrapper on each call.
 * RealTimeStatus lists ok, cancelled, additional, redirected and replaced.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.RealTimeInfoImpl;

/** Real-time information of a departure or arrival. */
public final class RealTimeInfo {
    final RealTimeInfoImpl impl;

    static {
        RealTimeInfoImpl.setAccessor(new ImplConverter<RealTimeInfo, RealTimeInfoImpl>() {
            @Override
            public RealTimeInfo convert(RealTimeInfoImpl impl) {
                return new RealTimeInfo(impl);
            }
        });
    }

    RealTimeInfo(RealTimeInfoImpl impl) {
        this.impl = impl;
    }

    public RealTimeStatus getStatus() {
        // Returns whatever the impl reports, so the value can be any of the five RealTimeStatus
        // constants.
        return impl.getStatus();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && impl.equals(((RealTimeInfo) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    /** The real-time status. */
    public enum RealTimeStatus {
        OK, CANCELLED, ADDITIONAL, REDIRECTED, REPLACED
    }
}
