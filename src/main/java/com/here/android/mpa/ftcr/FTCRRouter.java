package com.here.android.mpa.ftcr;

import com.nokia.maps.annotation.HybridPlus;

/** Calculates truck routes. */
@HybridPlus
public class FTCRRouter {

    /** Why a route calculation (e.g. a reroute) failed. */
    public static class ErrorResponse {
    }
}
