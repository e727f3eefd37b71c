package com.here.posclient.analytics;

/**
 * A radio map usage event: id a and the counters errors, downloadCount and downloadFileSize in b
 * to d. Missing counters are 0.
 */
public final class ExtendedEvent {
    public final int a;
    public final long b, c, d;

    public ExtendedEvent(final int id, final long[] counters) {
        final long[] v = java.util.Arrays.copyOf(counters != null ? counters : new long[0], 3);
        a = id;
        b = v[0]; c = v[1]; d = v[2];
    }
}
