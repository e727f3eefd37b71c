package com.here.positioning.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Keeps the screen state; its receiver reports screen on and off to the listener.
 */
public final class ScreenMonitor {
    public final Context context;
    public final Listener listener;
    public BroadcastReceiver receiver;
    public boolean state;

    public ScreenMonitor(final Context context, final Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public interface Listener {
        void onScreenOn();

        void onScreenOff();
    }
}
