package com.here.android.mpa.routing;

import com.nokia.maps.annotation.HybridPlus;

/** Calculates routes for a plan and answers a listener. */
@HybridPlus
public interface Router<T, E> {

    void calculateRoute(RoutePlan plan, Listener<T, E> listener);

    interface Listener<T, E> {
        void onProgress(int percent);

        void onCalculateRouteFinished(T result, E error);
    }
}
