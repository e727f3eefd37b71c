/*
 * Runs at most one urban-mobility route calculation at a time and reports the outcome to a
 * Router.Listener. calculateRoute and recalculateRoute check the calculating flag, store the
 * listener and a fresh RouteCalculateResult carrying the route plan and route manager, then start
 * a request through RouteRequestBuilder. When offline, calculateRoute instead goes through
 * retryWithOptions, whose error path falls back to calculatePublicTransportRoute on the common
 * router. Responses arrive in CalculateResponseListener, and completion, failure and cancellation
 * all end in finishCalculation, which clears the active task and the flag and then calls the
 * listener. The state fields are read and written under the instance monitor.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.routing.CoreRouter;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.RouteResult;
import com.here.android.mpa.routing.Router;
import com.here.android.mpa.routing.RoutingError;
import com.here.android.mpa.routing.UMCalculateResult;
import com.here.android.mpa.routing.UMRouter;
import com.here.android.mpa.urbanmobility.ErrorCode;
import com.here.android.mpa.urbanmobility.FareOption;
import com.here.android.mpa.urbanmobility.RequestManager;
import com.nokia.maps.AnalyticsManager;
import com.nokia.maps.ArgumentChecker;
import com.nokia.maps.ThreadUtils;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplCache;
import com.nokia.maps.MapsEngine;
import com.nokia.maps.RouteManagerImpl;
import com.nokia.maps.RoutePlanImpl;

import java.util.List;

public final class UrbanRouteCalculator {
    private RoutePlan routePlan = null;

    private final RouteManagerImpl routeManager;

    /**
     * Set when a request is built and cleared in finishCalculation. cancelRouting uses it to
     * decide whether to report a cancellation.
     */
    private AbstractRouteRequest<?> activeTask = null;

    private String language = null;

    /**
     * Result of the running or most recent calculation. calculateRoute and recalculateRoute
     * replace it before starting, and the response handlers fill it in.
     */
    private RouteCalculateResult result = null;

    private Router.Listener<UMCalculateResult, ErrorCode> listener = null;

    /**
     * Blocks overlapping calculations: it is set when a calculation starts and cleared only in
     * finishCalculation.
     */
    private boolean calculating = false;

    static {
        ClassRegistry.register(UMRouter.class);
    }

    public UrbanRouteCalculator() {
        routeManager = new RouteManagerImpl();
    }

    /**
     * Groups RoutingError values into the coarser ErrorCode set; e.g. NO_START_POINT and
     * NO_END_POINT both become INVALID_PARAMETERS, and any value not listed becomes UNKNOWN.
     */
    private ErrorCode toErrorCode(RoutingError roErr) {
        switch (roErr) {
            case NONE:
                return ErrorCode.NONE;

            case NO_START_POINT:
            case NO_END_POINT:
            case INVALID_PARAMETERS:
                return ErrorCode.INVALID_PARAMETERS;

            case NO_END_POINT_CHECK_OPTIONS:
            case GRAPH_DISCONNECTED:
            case GRAPH_DISCONNECTED_CHECK_OPTIONS:
            case CANNOT_DO_PEDESTRIAN:
                return ErrorCode.ROUTING_NOT_POSSIBLE;

            case ROUTE_CORRUPTED:
                return ErrorCode.INVALID_RESPONSE;

            case INVALID_CREDENTIALS:
            case OPERATION_NOT_ALLOWED:
                return ErrorCode.INVALID_CREDENTIALS;

            case NO_CONNECTIVITY:
            case NETWORK_COMMUNICATION:
                return ErrorCode.NETWORK_COMMUNICATION;

            case ROUTING_CANCELLED:
                return ErrorCode.CANCELLED;

            case VIOLATES_OPTIONS:
                return ErrorCode.VIOLATES_OPTIONS;

            case INSUFFICIENT_MAP_DATA:
                return ErrorCode.INSUFFICIENT_MAP_DATA;

            case OUT_OF_MEMORY:
                return ErrorCode.OUT_OF_MEMORY;

            default:
                return ErrorCode.UNKNOWN;
        }
    }

    /**
     * Builds a separate result holding only the error, so a rejected call leaves the running
     * calculation's result untouched. Delivery is posted to ThreadUtils, not made inline.
     */
    private static void notifyError(final Router.Listener<UMCalculateResult, ErrorCode> listener, final ErrorCode errorCode) {
        // With a null listener, nothing is posted.
        if (listener != null) {
            ThreadUtils.post(new Runnable() {
                @Override
                public final void run() {
                    RouteCalculateResult result = new RouteCalculateResult();
                    result.setErrorCode(errorCode);
                    UMCalculateResult umResult = RouteCalculateResult.unwrap(result);
                    listener.onCalculateRouteFinished(umResult, umResult.getError());
                }
            });
        }
    }

    class CalculateResponseListener implements RequestManager.ResponseListener {
        /**
         * false for requests started by calculateRoute and true for those started by
         * recalculateRoute; it decides whether OPERATION_NOT_ALLOWED starts the retry chain.
         */
        private final boolean fallbackAllowed;

        CalculateResponseListener(boolean fallbackAllowed) {
            this.fallbackAllowed = fallbackAllowed;
        }

        public void handleResult(RouteCalculateResult result) {
            synchronized (UrbanRouteCalculator.this) {
                // The plan and manager set when the calculation began are moved onto the incoming
                // result before it replaces the current one, because recalculateRoute later wraps
                // a delivered result and reads both back from it.
                result.setRoutePlan(UrbanRouteCalculator.this.result.getRoutePlan());
                result.setRouteManager(UrbanRouteCalculator.this.result.getRouteManager());
                UrbanRouteCalculator.this.result = result;
                finishCalculation();
            }
        }

        @Override
        public void onError(ErrorCode errorCode, String errorMessage) {
            synchronized (UrbanRouteCalculator.this) {
                // Only requests from calculateRoute retry. The violated option is recorded on the
                // current result, retryWithOptions runs the step chain, and finishing is left to
                // that chain instead of happening here.
                if (errorCode == ErrorCode.OPERATION_NOT_ALLOWED && !this.fallbackAllowed) {
                    UrbanRouteCalculator.this.result.addViolatedOption(UMCalculateResult.ViolatedOption.ESTIMATED_ROUTING);
                    retryWithOptions(new int[]{12});
                    return;
                }

                // Any other error, or a refusal during recalculation, ends the calculation with
                // the error code and message kept on the result.
                UrbanRouteCalculator.this.result.setErrorCode(errorCode);
                UrbanRouteCalculator.this.result.setMessage(errorMessage);
                finishCalculation();
            }
        }

        @Override
        public void onSuccess(Object result) {
            handleResult((RouteCalculateResult) result);
        }
    }

    private void retryWithOptions(int[] requestTypes) {
        // Gets the request types to step through, and advance is called right after construction.
        // When the chain completes, the calculation ends as OPERATION_NOT_ALLOWED and keeps any
        // violated options recorded earlier. When the chain reports an error, the route is
        // computed on the common router in public transport mode instead.
        new StepChain(requestTypes) {
            @Override
            protected void onComplete() {
                synchronized (UrbanRouteCalculator.this) {
                    UrbanRouteCalculator.this.result.setErrorCode(ErrorCode.OPERATION_NOT_ALLOWED);
                    UrbanRouteCalculator.this.finishCalculation();
                }
            }

            @Override
            protected void onError() {
                synchronized(UrbanRouteCalculator.this) {
                    UrbanRouteCalculator.this.calculatePublicTransportRoute();
                }
            }
        }.advance();
    }

    /**
     * DEFAULT follows MapsEngine.isOnlineEnabled, ONLINE always counts as online, and OFFLINE or
     * any other value counts as offline.
     */
    private boolean isOnline(CoreRouter.Connectivity setting) {
        boolean online = MapsEngine.isOnlineEnabled();
        if (setting == CoreRouter.Connectivity.DEFAULT) {
            return online;
        } else if (setting == CoreRouter.Connectivity.ONLINE) {
            return true;
        } else if (setting == CoreRouter.Connectivity.OFFLINE) {
        }
        return false;
    }

    private void retryCalculation() {
        retryWithOptions(new int[] {26, 45});
    }

    private void startCalculation() {
        try {
            // Building the request may throw IllegalArgumentException. That becomes
            // INVALID_PARAMETERS through reportError, which delivers via ThreadUtils.post instead
            // of calling the listener inside calculateRoute.
            activeTask = new RouteRequestBuilder().createRequest(routePlan, new CalculateResponseListener(false));
            if (language != null) {
                activeTask.setOfflineContent(language);
            }
            activeTask.execute();
        } catch (IllegalArgumentException e) {
            reportError(ErrorCode.INVALID_PARAMETERS);
        }
    }

    public static void setRouterFactory(ImplCache<UMRouter, UrbanRouteCalculator> cache) {
        // do nothing
    }

    /**
     * Use the common routing engine to calculate a route
     */
    private synchronized void calculatePublicTransportRoute() {
        // Forces public transport mode on the stored plan before handing it to the route manager,
        // replacing whatever mode the options held.
        RouteOptions routeOptions = routePlan.getRouteOptions();
        routeOptions.setTransportMode(RouteOptions.TransportMode.PUBLIC_TRANSPORT);
        routePlan.setRouteOptions(routeOptions);

        ErrorCode errorCode = toErrorCode(routeManager.calculateRoute(routePlan,
            new Router.Listener<List<RouteResult>, RoutingError>() {
                @Override
                public void onProgress(int percent) {
                    synchronized (UrbanRouteCalculator.this) {
                        if (listener != null) {
                            listener.onProgress(percent);
                        }
                    }
                }

                @Override
                public void onCalculateRouteFinished(List<RouteResult> routeResults, RoutingError errorCode) {
                    synchronized (UrbanRouteCalculator.this) {
                        result.setErrorCode(toErrorCode(errorCode));
                        // A null result list adds no routes but the calculation still finishes
                        // with the mapped error code. Each RouteResult is wrapped in
                        // UMRouteResultImpl and added in the order given.
                        if (routeResults != null) {
                            for (RouteResult routeResult : routeResults) {
                                result.addRouteResult(UMRouteResultImpl.toUMRouteResult(new UMRouteResultImpl(routeResult)));
                            }
                        }

                        finishCalculation();
                    }
                }
            }));

        // The immediate return value of calculateRoute is mapped as well, and a code other than
        // NONE is stored and reported at once.
        if (errorCode != ErrorCode.NONE) {
            result.setErrorCode(errorCode);
            finishCalculation();
        }
    }

    /**
     * Always posted, so the listener hears of the failure only after the caller's synchronized
     * method has returned. The result and flag are updated inside the posted task, under the
     * monitor.
     */
    private void reportError(final ErrorCode errorCode) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                synchronized (UrbanRouteCalculator.this) {
                    result.setErrorCode(errorCode);
                    finishCalculation();
                }
            }
        });
    }

    /**
     * Every caller holds the monitor. The flag is cleared before the listener runs, so the
     * listener may start a new calculation from its callback; the listener is called while the
     * monitor is still held.
     */
    private void finishCalculation() {
        activeTask = null;
        calculating = false;

        if (listener != null) {
            UMCalculateResult umResult = RouteCalculateResult.unwrap(result);
            listener.onCalculateRouteFinished(umResult, umResult.getError());
        }
    }

    /**************************************************************************
     *                 M E T H O D S
     *************************************************************************/

    /**
     * Cancels route request that was previously started using calculateRoute or recalculateRoute method.
     * Executes callback with ErrorCode.CANCELLED value.
     */
    public final synchronized void cancelRouting() {
        routeManager.cancel();
        // routeManager is always cancelled, but CANCELLED is reported and tracked only when a
        // request task is active. With no task, the listener is not called from here.
        if (activeTask != null) {
            activeTask.cancel(true);
            result.setErrorCode(ErrorCode.CANCELLED);
            finishCalculation();
            AnalyticsManager.getTracker().trackRouteRequest(false, false, 0, false, true);
        }
    }

    /**
     * Sets the connectivity settings for this router
     * @param connectivity the connectivity settings to be used by this router
     */
    public final void setConnectivity(CoreRouter.Connectivity connectivity) {
        // Changes the connectivity that calculateRoute reads through routeManager.getConnectivity
        // for its isOnline check.
        routeManager.setConnectivity(connectivity);
    }

    /**
     * Calculates a route. Route listener is notified after requests finish.
     *
     * @param routePlan RoutePlan to base calculations on.
     * @param calculateFilledFare If false, the fare option is cleared from the route options.
     * @param listener Callback to notify after route calculation finishes.
     */
    public final synchronized void calculateRoute(RoutePlan routePlan, boolean calculateFilledFare, Router.Listener<UMCalculateResult, ErrorCode> listener) {
        ArgumentChecker.checkNotNull(listener, "Listener shouldn't be null");

        // A call made during a running calculation is rejected without touching that calculation's
        // listener or result; the error is posted only to the new listener.
        if (calculating) {
            notifyError(listener, ErrorCode.INVALID_OPERATION);
            return;
        }

        // Exactly two waypoints are required, so a plan with one via point (three waypoints) is
        // rejected with INVALID_PARAMETERS.
        if (routePlan.getWaypointCount() != 2) {
            notifyError(listener, ErrorCode.INVALID_PARAMETERS);
            return;
        }

        calculating = true;
        this.listener = listener;
        this.routePlan = new RoutePlan(routePlan);

        RouteOptions opts = RoutePlanImpl.get(this.routePlan).getOptions();
        RouteOptionsBuilder builder = RouteOptionsBuilder.from(opts);

        // When calculateFilledFare is false, the fare option is set to null before the options are
        // rebuilt onto the stored plan.
        if (!calculateFilledFare) {
            builder.setFareOption((FareOption) null);
        }

        this.routePlan.setRouteOptions(RouteOptionsBuilder.build(builder));

        // The result gets the plan and manager before any request starts, because handleResult
        // copies both from it onto the delivered result.
        result = new RouteCalculateResult();
        result.setRoutePlan(this.routePlan);
        result.setRouteManager(routeManager);

        // When offline, the direct request is skipped and the retry chain runs instead.
        if (isOnline(routeManager.getConnectivity())) {
            startCalculation();
        } else {
            retryCalculation();
        }
    }

    /**
     * Refines a route. Route listener is notified after requests finish.
     *
     * @param oldResult Result from a previous route calculation.
     * @param requestType Type of the subsequent route.
     * @param maxResults Maximum number of routes the subsequent route request asks for.
     * @param listener Callback to notify after route calculation finishes.
     */
    public synchronized final void recalculateRoute(UMCalculateResult oldResult, UMRouter.SubsequentRouteType requestType, int maxResults, Router.Listener<UMCalculateResult, ErrorCode> listener) {
        // listener is not null-checked here; a null listener simply receives no callbacks from
        // notifyError or finishCalculation.
        if (calculating) {
            notifyError(listener, ErrorCode.INVALID_OPERATION);
            return;
        }
        calculating = true;
        this.listener = listener;

        // The old result supplies the plan and the route manager, so connectivity comes from the
        // manager that served that result, not from this calculator's own manager.
        RouteCalculateResult internalResult = RouteCalculateResult.wrap(oldResult);
        result = new RouteCalculateResult();
        result.setRoutePlan(internalResult.getRoutePlan());
        result.setRouteManager(internalResult.getRouteManager());

        ErrorCode errorCode = ErrorCode.NONE;
        CoreRouter.Connectivity connectivity = internalResult.getRouteManager().getConnectivity();
        // Uses the same two-waypoint rule as calculateRoute. Every failure here goes through
        // reportError, which also clears the calculating flag; e.g. offline connectivity gives
        // NETWORK_COMMUNICATION with no retry chain.
        if (internalResult.getRoutePlan().getWaypointCount() == 2) {
            if (isOnline(connectivity)) {
                try {
                    activeTask = new RouteRequestBuilder().createSubsequentRequest(internalResult.getRoutePlan(), internalResult,
                                                             requestType, maxResults, new CalculateResponseListener(true));
                    if (language != null) {
                        activeTask.setOfflineContent(language);
                    }
                    activeTask.execute();
                } catch (IllegalArgumentException e) {
                    errorCode = ErrorCode.INVALID_PARAMETERS;
                }
            } else {
                errorCode = ErrorCode.NETWORK_COMMUNICATION;
            }
        } else {
            errorCode = ErrorCode.INVALID_PARAMETERS;
        }

        if (errorCode != ErrorCode.NONE) {
            reportError(errorCode);
        }
    }

    /**
     * Indicate if a route is being calculated.
     * @return boolean Routing task is in progress
     */
    public final synchronized boolean isCalculating() {
        return calculating;
    }
}
