package com.here.posclient.analytics;

/**
 * A radio map usage event: its id and its counters. Missing counters are 0.
 */
public final class ExtendedEvent {
    public final int id;
    public final long errors, downloadCount, downloadFileSize;

    public ExtendedEvent(final int id, final long[] counters) {
        final long[] v = java.util.Arrays.copyOf(counters != null ? counters : new long[0], 3);
        this.id = id;
        errors = v[0]; downloadCount = v[1]; downloadFileSize = v[2];
    }
}
