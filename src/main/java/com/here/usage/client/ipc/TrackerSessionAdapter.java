/*
 * Adapts the service client to the Session lifecycle. start binds to the service and turns each
 * connection outcome into the matching callback, and every callback receives the shared factory as
 * its key. stop disconnects the client. The client is a public field so the facade can reach it
 * after resolving the adapter.
 */
package com.here.usage.client.ipc;

import com.here.services.common.ServiceConnector;
import com.here.services.common.Session;
import com.here.usage.client.UsageTrackingFactory;

/**
 * Session adapter.
 */
@SuppressWarnings("rawtypes")
public final class TrackerSessionAdapter implements Session {

    public final UsageTrackingServiceClient client;

    public TrackerSessionAdapter(UsageTrackingServiceClient client) {
        this.client = client;
    }

    @Override
    public void stop() {
        client.disconnect();
    }

    @Override
    public void start(final Callback2 callback) {
        // If a connection already exists, bindService calls onConnected at once, so onReady can
        // run inside this start call.
        client.bindService(new ServiceConnector.ConnectionCallback() {

            @Override
            public void onConnected() {
                callback.onReady(UsageTrackingFactory.factory);
            }

            @Override
            public void onDisconnected() {
                callback.onUnavailable(UsageTrackingFactory.factory);
            }

            @Override
            public void onConnectionFailed() {
                callback.onFailed(UsageTrackingFactory.factory);
            }

        });
    }

}
