package com.here.posclient.analytics;

/**
 * A positioning usage event: id a and the counters updates, errorCount, fallbacks, estimates,
 * externals, buildingAwareCount, floorAwareCount, cellBasedCount, wlanBasedCount, bleBasedCount and
 * onlineCount in b to l. Missing counters are 0.
 */
public final class BasicEvent {
    public final int a;
    public final long b, c, d, e, f, g, h, i, j, k, l;

    public BasicEvent(final int id, final long[] counters) {
        final long[] v = java.util.Arrays.copyOf(counters != null ? counters : new long[0], 11);
        a = id;
        b = v[0]; c = v[1]; d = v[2]; e = v[3]; f = v[4]; g = v[5];
        h = v[6]; i = v[7]; j = v[8]; k = v[9]; l = v[10];
    }
}
