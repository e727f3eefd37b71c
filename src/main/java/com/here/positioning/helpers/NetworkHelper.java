/*
 * Tracks whether the device has a connected active network as a connected or disconnected state.
 * It calls its listener only when that state flips. start registers for connectivity broadcasts
 * and at once checks the current network. stop unregisters, and the registered flag makes repeated
 * start or stop calls no-ops.
 */
package com.here.positioning.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.here.posclient.ConnectionEvent;
import com.here.posclient.PosClientLib;

/**
 * Follows the device's connectivity and reports each change to its listener.
 */
public final class NetworkHelper extends BroadcastReceiver {
    /**
     * Starts as DISCONNECTED, so the first check reports only if the device is already connected.
     */
    public PosClientLib.ConnectionState connectivity = PosClientLib.ConnectionState.DISCONNECTED;
    private final Context context;
    private final Listener listener;
    private boolean registered;

    public NetworkHelper(final Context context, final Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void start() {
        // Guards against registering the same receiver twice, and against unregistering one that
        // is not registered.
        if (!registered) {
            registered = true;
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            // A null intent works here because onReceive ignores the intent and queries the active
            // network itself.
            onReceive(context, null);
        }
    }

    public void stop() {
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(final Context c, final Intent intent) {
        final NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final boolean connected = info != null && info.isConnected();
        final PosClientLib.ConnectionState state = connected
                ? PosClientLib.ConnectionState.CONNECTED : PosClientLib.ConnectionState.DISCONNECTED;
        // Repeated broadcasts with the same result cause no call. Two "connected" broadcasts in a
        // row report once, and a later disconnect reports once more.
        if (state != connectivity) {
            connectivity = state;
            listener.onConnectionChanged(state,
                    connected ? ConnectionEvent.Reason.CONNECTED : ConnectionEvent.Reason.DISCONNECTED);
        }
    }

    public interface Listener {
        void onConnectionChanged(PosClientLib.ConnectionState state, ConnectionEvent.Reason reason);
    }
}
