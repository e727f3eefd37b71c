// Stand-in for the SDK's analytics service: gives the sink usage events are logged to.
package com.nokia.maps;

public final class Analytics {
    private static final UsageLog SINK = new UsageLog();

    public static UsageLog getUsageLog() {
        return SINK;
    }
}
