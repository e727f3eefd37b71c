package com.nokia.maps.urbanmobility;

import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.UMRouter;
import com.here.android.mpa.urbanmobility.RequestManager;

/** Makes the transit route requests of the calculator, addressed to the transit service. */
class RouteRequestBuilder {
    /** The transit service (setting "transit.server"); the application has no id or key of its own for it. */
    private static final String SERVER_URL = System.getProperty("transit.server", "http://127.0.0.1:8080");
    private static final String APP_ID = null;
    private static final String APP_KEY = null;

    AbstractRouteRequest<?> createRequest(RoutePlan plan, RequestManager.ResponseListener listener) {
        return new TransitRouteRequest(SERVER_URL, APP_ID, APP_KEY, plan, listener);
    }

    /** Earlier or later routes of the search that gave result; it must carry its session id and page token. */
    AbstractRouteRequest<?> createSubsequentRequest(RoutePlan plan, RouteCalculateResult result,
            UMRouter.SubsequentRouteType type, int maxResults, RequestManager.ResponseListener listener) {
        if (!result.hasSessionAndPageToken()) {
            throw new IllegalArgumentException("The result has no session id and page token.");
        }
        return new SubsequentRouteRequest(SERVER_URL, APP_ID, APP_KEY, plan, result, type, maxResults, listener);
    }
}
