package com.here.posclient;

/**
 * Positioning features; each is one bit of the native feature mask, None is no bit.
 */
public enum Feature {
    None(0L), Online(1L), Cache(1L << 1), RadioMapDownload(1L << 2), RadioMapDownloadApi(1L << 3),
    Offline(1L << 4), HighAccuracy(1L << 5), SensorFusion(1L << 6), HighAccuracyCustom(1L << 7),
    Collector(1L << 8), HighAccuracyDraft(1L << 9);

    public final long mask;

    Feature(final long mask) {
        this.mask = mask;
    }

    /**
     * True when every bit of the feature is set in the flags; None is never set.
     */
    public static boolean isSet(final long flags, final Feature feature) {
        return feature.mask != 0 && (flags & feature.mask) == feature.mask;
    }
}
