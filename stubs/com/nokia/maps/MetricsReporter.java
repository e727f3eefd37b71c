/*
 * Stand-in for the SDK's analytics service (usage reporting, not served here): records each
 * multi-board request it is told of.
 */
package com.nokia.maps;

import java.util.ArrayList;
import java.util.List;

public class MetricsReporter {
    private static final MetricsReporter INSTANCE = new MetricsReporter();

    public final List<String> events = new ArrayList<>();

    public static MetricsReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void report(boolean realTime, boolean failed) {
        events.add("multiBoard realTime=" + realTime + " failed=" + failed);
    }
}
