/*
 * Stand-in for the SDK's analytics service (usage reporting, not served here): the tracker records
 * each event it gets.
 */
package com.nokia.maps;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsManager {
    private static final AnalyticsManager TRACKER = new AnalyticsManager();

    public final List<String> events = new ArrayList<>();

    public static AnalyticsManager getTracker() {
        return TRACKER;
    }

    public synchronized void trackRouteRequest(boolean tariffs, boolean realTime, int length, boolean badQuality,
                                               boolean cancelled) {
        events.add("route tariffs=" + tariffs + " realTime=" + realTime + " length=" + length + " badQuality="
                + badQuality + " cancelled=" + cancelled);
    }

    public synchronized void trackDepartureBoardRequest(boolean realTime, boolean failed) {
        events.add("departureBoard realTime=" + realTime + " failed=" + failed);
    }
}
