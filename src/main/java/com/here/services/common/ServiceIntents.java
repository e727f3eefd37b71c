package com.here.services.common;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Intents addressed to the service host, which is this app.
 */
public final class ServiceIntents {
    public final Intent intent;

    private ServiceIntents(final Intent intent) {
        this.intent = intent;
    }

    /**
     * A fresh explicit intent on each call; the caller sets the action.
     */
    public static ServiceIntents forContext(final Context context) {
        return new ServiceIntents(new Intent().setPackage(context.getPackageName()));
    }

    public static boolean isUnavailable(final IBinder binder) {
        return binder == null || !binder.isBinderAlive();
    }
}
