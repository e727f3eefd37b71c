/*
 * Builds an immutable positioning usage event from an id and a counter array whose entries map to
 * named fields by position.
 */
package com.here.posclient.analytics;

/**
 * A positioning usage event: its id and its counters. Missing counters are 0.
 */
public final class BasicEvent {
    public final int id;
    public final long updates, errorCount, fallbacks, estimates, externals, buildingAwareCount, floorAwareCount,
            cellBasedCount, wlanBasedCount, bleBasedCount, onlineCount;

    public BasicEvent(final int id, final long[] counters) {
        // copyOf pads with zeros or truncates to exactly 11 entries. A null array gives all zeros,
        // and an array of 13 loses its last two.
        final long[] v = java.util.Arrays.copyOf(counters != null ? counters : new long[0], 11);
        this.id = id;
        updates = v[0]; errorCount = v[1]; fallbacks = v[2]; estimates = v[3]; externals = v[4];
        buildingAwareCount = v[5]; floorAwareCount = v[6]; cellBasedCount = v[7]; wlanBasedCount = v[8];
        bleBasedCount = v[9]; onlineCount = v[10];
    }
}
