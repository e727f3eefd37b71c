/*
 * Base for route requests that turns a raw route calculation response into a RouteCalculateResult
 * tied to the RoutePlan given at construction, and logs one analytics event for each outcome. The
 * base request machinery asks createParser for the route handler, and convertResult hands the
 * parsed data to parseResponse, which builds the public result. Subclasses build the concrete
 * RouteOptions2 and pass it in, and the constructor then turns includeDetails on for it.
 * reportMetrics logs a route event with no tariffs, no real-time info, zero length and bad quality
 * set.
 */
package com.nokia.maps.urbanmobility;

import umclient.RequestHandler;
import urban.transit.service.api.client.RouteOptions2;
import mobility.transit.sdk.client.api.model.RouteCalculateData;

import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.UMRoute;
import com.here.android.mpa.routing.UMRouteResult;
import com.here.android.mpa.urbanmobility.ErrorCode;
import com.here.android.mpa.urbanmobility.RequestManager;
import com.here.android.mpa.urbanmobility.RouteSection;

public abstract class AbstractRouteRequest<UMReqType extends RouteOptions2> extends AbstractUrbanRequest {
    protected RoutePlan routePlan = null;

    public AbstractRouteRequest(UMReqType req, RoutePlan plan,
                                RequestManager.ResponseListener<RouteCalculateResult> listener){
        // The base class receives the request first, so super.request already exists when
        // includeDetails is set on it below.
        super(new int[]{12, 44}, req, listener);
        this.routePlan = plan;
        ((RouteOptions2) super.request).includeDetails = Boolean.TRUE;
    }

    /**
     * Walks the route results in order and stops at the first route whose tariff list is not
     * empty; an empty result list gives false.
     */
    private static boolean hasTariffs(RouteCalculateResult result) {
        for (UMRouteResult routeResult : result.getRouteResults()) {
            UMRoute route = routeResult.getUMRoute();
            if(!route.getTariffs().isEmpty()) {
                return true;
            }
        }

        return false;
    }

    // true if any route or any of its sections carries real-time info
    private static boolean hasRealTimeInfo(RouteCalculateResult result) {
        // For each route the route-level arrival and departure are checked before its sections,
        // and the scan returns at the first non-null real-time info; with no route results it
        // returns false.
        for (UMRouteResult routeResult : result.getRouteResults()) {
            UMRoute route = routeResult.getUMRoute();
            if (null != route.getArrival().getRealTimeInfo() ||
                    null != route.getDeparture().getRealTimeInfo()) {
                return true;
            }
            for (RouteSection section : route.getSections()) {
                if (null != section.getArrival().getRealTimeInfo() ||
                        null != section.getDeparture().getRealTimeInfo()) {
                    return true;
                }
            }
        }

        return false;
    }
    
    protected RouteCalculateResult parseResponse(RouteCalculateData sdkRouteCalculateResult) {
        boolean hasTariffs = false;
        boolean hasRealTimeInfo = false;
        boolean badQuality = false;
        int routeLength = 0;
        RouteCalculateResult calculateResult = new RouteCalculateResult(routePlan,
                sdkRouteCalculateResult);
        // An empty route list counts as a bad-quality response: the error code becomes
        // INVALID_RESPONSE, both flags stay false and the reported length stays 0.
        if (calculateResult.getRouteResults().isEmpty()) {
            badQuality = true;
            calculateResult.setErrorCode(ErrorCode.INVALID_RESPONSE);
        } else {
            final UMRouteResult umRouteResult = calculateResult.getRouteResults().get(0);
            // Only the first route result supplies the length sent to analytics, while the tariff
            // and real-time flags look at every result.
            routeLength = umRouteResult.getRoute().getLength();
            hasTariffs = hasTariffs(calculateResult);
            hasRealTimeInfo = hasRealTimeInfo(calculateResult);
        }

        // The event is sent in both cases, and the result is returned in both, carrying
        // INVALID_RESPONSE when there were no routes.
        com.nokia.maps.AnalyticsManager.getTracker().trackRouteRequest(
                hasTariffs,
                hasRealTimeInfo,
                routeLength,
                badQuality,
                false);

        return calculateResult;
    }

    @Override
    protected RequestHandler<RouteCalculateData, UMReqType> createParser() {
        return new RequestHandler.RouteHandler();
    }

    @Override
    protected Object convertResult(Object result) {
        return parseResponse((RouteCalculateData) result);
    }

    @Override
    protected void reportMetrics() {
        com.nokia.maps.AnalyticsManager.getTracker().trackRouteRequest(
                false,
                false,
                0,
                true,
                false);
    }
}
