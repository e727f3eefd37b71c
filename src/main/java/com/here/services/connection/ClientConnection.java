package com.here.services.connection;

/**
 * A service client whose connection events name the service API they belong to.
 */
public interface ClientConnection {
    void connect();

    void setCallback(Callback callback);

    interface Callback {
        void onConnected(Object api);

        void onConnectionSuspended(Object api);

        void onDisconnected(Object api);
    }
}
