package com.here.sdk.analytics.internal;

import android.util.Log;

/**
 * Log tags and debug logging of the analytics code.
 */
public final class LogHelpers {

    /**
     * The class's simple name, cut to the 23 characters a log tag may have.
     */
    public static String makeTag(final Class<?> type) {
        final String name = type.getSimpleName();
        return name.length() > 23 ? name.substring(0, 23) : name;
    }

    public static void d(final String tag, final String message) {
        Log.d(tag, message);
    }
}
