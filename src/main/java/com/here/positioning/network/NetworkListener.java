/*
 * Holds the callback that NetworkMonitor uses to report connection events, together with the
 * connection they concern.
 */
package com.here.positioning.network;

import com.here.posclient.ConnectionEvent;
import com.here.posclient.Network;

/**
 * Receives the network monitor's connection events.
 */
public interface NetworkListener {

    interface Callback {
        void onConnectionEvent(ConnectionEvent event, Network.Connection connection);
    }
}
