package com.nokia.maps.urbanmobility;

import urban.transit.service.api.client.RouteOptions2.AllowedDirection;
import transit.mobility.client.api.core.RouteRequest;

import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.UMRouter;
import com.here.android.mpa.urbanmobility.RequestManager;

/**
 * The internal request to make subsequent route search (earlier/later).
 *
 */
public class SubsequentRouteRequest extends AbstractRouteRequest<RouteRequest> {

    /**
     * SubsequentRouteRequest constructor for earlier/later route search
     *
     * @param provider      either id or URL.
     * @param modes         Transport modes used for request.
     * @param serverUrl     is the ServerURL
     * @param routePlan     Route plan from a request.
     * @param resultSet     used for the request.
     * @param type          earlier or later type of subsequent request.
     * @param maxResults    maximum number of results.
     * @param listener      to receive completion callback.
     */
    public SubsequentRouteRequest(String provider, String modes, String serverUrl, RoutePlan routePlan,
                                  RouteCalculateResult resultSet, UMRouter.SubsequentRouteType type, int maxResults,
                                  RequestManager.ResponseListener<RouteCalculateResult> listener) {
        // The session id and page token from the earlier result tie this request to that search,
        // so the same result set is paged.
        super(new RouteRequest(provider, modes, serverUrl, resultSet.getSessionId(), resultSet.getPageToken()),
              routePlan,
              listener);

        // EARLIER searches backward. LATER, and also a null type, search forward.
        AllowedDirection direction = type == UMRouter.SubsequentRouteType.EARLIER ? AllowedDirection.BACKWARD : AllowedDirection.FORWARD;
        if (direction != null && (AllowedDirection.BACKWARD != direction) && (AllowedDirection.FORWARD != direction)) {
            throw new IllegalArgumentException("AllowedDirection could be either forward or backward.");
        }
        ((RouteRequest) request).allowedDirection = direction;
        // The limit is set here and can be reset later through setMaxResults.
        ((RouteRequest) request).setMaxResults(maxResults);
    }

    @Override
    public void setMaxResults(int maxResults) {
        ((RouteRequest) request).setMaxResults(maxResults);
    }
}
