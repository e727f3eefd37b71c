package com.here.android.mpa.routing;

/** Router of transit routes. */
public class UMRouter {
    /** Earlier or later routes of the same search. */
    public enum SubsequentRouteType {
        EARLIER, LATER
    }
}
