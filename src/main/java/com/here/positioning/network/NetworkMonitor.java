/*
 * Watches connectivity broadcasts and reduces the active network to a Connection holding a type
 * and a blocked flag. It compares each new Connection with the last one and reports connect,
 * disconnect or change events to an optional callback. start registers the receiver and runs one
 * check at once. The current field carries the last Connection from one broadcast to the next.
 */
package com.here.positioning.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.here.posclient.ConnectionEvent;
import com.here.posclient.Network;

/**
 * Follows the active network: connected, disconnected, or changed in type or blocking.
 */
public final class NetworkMonitor extends BroadcastReceiver {
    public final ConnectivityManager connectivityManager;
    public Network.Connection networkInfo;
    private final Context context;
    private NetworkListener.Callback listener;
    private Network.Connection current;

    public NetworkMonitor(final Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void setListener(final NetworkListener.Callback listener) {
        this.listener = listener;
    }

    /**
     * Reports the present connection at once, then each change.
     */
    public void start() {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // This runs the check once without a broadcast. With a callback already set, a present
        // network is reported as CONNECTED right away.
        onReceive(context, null);
    }

    @Override
    public void onReceive(final Context c, final Intent intent) {
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        final Network.Connection previous = current;
        // A BLOCKED network counts as present even though it is not connected, so blocking shows
        // up as a change rather than a disconnect.
        current = info != null && (info.isConnected() || info.getDetailedState() == NetworkInfo.DetailedState.BLOCKED)
                ? describe(info) : null;
        // current is updated even with no callback set, so a callback set later compares against
        // fresh state. The identity check returns early only when both are null, because describe
        // builds a new object on each call.
        if (listener == null || previous == current) {
            return;
        }
        if (current == null) {
            // The disconnect event carries the last known connection, since current is now null.
            listener.onConnectionEvent(ConnectionEvent.CONNECTION_DISCONNECTED, previous);
        } else if (previous == null) {
            listener.onConnectionEvent(ConnectionEvent.CONNECTION_CONNECTED, current);
        } else if (previous.type != current.type || previous.blocked != current.blocked) {
            listener.onConnectionEvent(ConnectionEvent.CONNECTION_CHANGED, current);
        }
    }

    public Network.Connection describe(final NetworkInfo info) {
        final Network.Connection connection = new Network.Connection();
        // A null info gives a Connection left at its defaults.
        if (info != null) {
            connection.blocked = info.getDetailedState() == NetworkInfo.DetailedState.BLOCKED;
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    connection.type = Network.Connection.Type.MOBILE;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    connection.type = Network.Connection.Type.WIFI;
                    break;
                // Any network type other than mobile or Wi-Fi, such as Ethernet, becomes OTHER.
                default:
                    connection.type = Network.Connection.Type.OTHER;
            }
        }
        return connection;
    }
}
