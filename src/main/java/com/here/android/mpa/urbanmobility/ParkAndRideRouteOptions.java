package com.here.android.mpa.urbanmobility;

import com.nokia.maps.urbanmobility.NativeUrbanWrapper;

/** Park-and-ride options of a transit route, held by the transit client's native side. */
public final class ParkAndRideRouteOptions extends NativeUrbanObject {
    ParkAndRideRouteOptions(NativeUrbanWrapper impl) {
        super(impl);
    }
}
