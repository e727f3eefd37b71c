/*
 * Keeps a ScreenMonitor's state field in step with the screen and tells its listener about screen
 * on and off broadcasts. A null intent only refreshes the state from the power service.
 */
package com.here.positioning.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Screen on/off broadcasts into the monitor. A null intent (no sticky broadcast at registration)
 * reads the current state.
 */
public final class ScreenStateReceiver extends BroadcastReceiver {
    private final ScreenMonitor monitor;

    public ScreenStateReceiver(final ScreenMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            // This seeds the state without calling the listener, so no on or off event is reported
            // for the initial reading.
            monitor.state = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            monitor.state = true;
            // The state is set before the listener runs, so the listener already sees the new
            // value.
            monitor.listener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            monitor.state = false;
            monitor.listener.onScreenOff();
        }
    }
}
