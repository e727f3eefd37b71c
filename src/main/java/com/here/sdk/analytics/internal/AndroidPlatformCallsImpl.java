package com.here.sdk.analytics.internal;

import android.content.Context;
import android.util.Log;

/**
 * The platform calls of the analytics code: its context and its log.
 */
public final class AndroidPlatformCallsImpl {
    private final Context context;

    public AndroidPlatformCallsImpl(final Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void logInfo(final String message) {
        Log.i(LogHelpers.makeTag(AndroidPlatformCallsImpl.class), message);
    }
}
