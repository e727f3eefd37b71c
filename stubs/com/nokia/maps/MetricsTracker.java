/*
 * Stand-in for the SDK's analytics service (usage reporting, not served here): records each city
 * coverage request it is told of.
 */
package com.nokia.maps;

import java.util.ArrayList;
import java.util.List;

public class MetricsTracker {
    private static final MetricsTracker INSTANCE = new MetricsTracker();

    public final List<String> events = new ArrayList<>();

    public static MetricsTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void trackCityCoverage(boolean failed) {
        events.add("cityCoverage failed=" + failed);
    }
}
