/*
 * Stand-in for the SDK's native map engine start-up. Starting needs only an application
 * context; it answers once, on the main looper, and keeps the context for the engine's
 * resources (marker images).
 */
package com.here.android.mpa.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MapEngine {
    private static final MapEngine INSTANCE = new MapEngine();
    private Context context;

    public static MapEngine getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void init(ApplicationContext applicationContext, final OnEngineInitListener listener) {
        Context given = applicationContext == null ? null : applicationContext.getContext();
        if (given != null) {
            context = given.getApplicationContext();
        }
        final OnEngineInitListener.Error error = given == null
                ? OnEngineInitListener.Error.MISSING_APP_CONTEXT : OnEngineInitListener.Error.NONE;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onEngineInitializationCompleted(error);
            }
        });
    }
}
