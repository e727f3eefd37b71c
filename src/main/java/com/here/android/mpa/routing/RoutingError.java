package com.here.android.mpa.routing;

import com.nokia.maps.annotation.HybridPlus;

/** Why a route calculation failed, or NONE. */
@HybridPlus
public enum RoutingError {
    NONE, INVALID_PARAMETERS
}
