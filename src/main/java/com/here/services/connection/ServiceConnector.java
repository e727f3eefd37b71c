/*
 * A positioning service connection that is started with connect and reports connected, suspended
 * and disconnected states to its added callbacks.
 */
package com.here.services.connection;

/**
 * Connection to a positioning service.
 */
public interface ServiceConnector {
    void connect();

    void addConnectionCallback(ConnectionCallback callback);

    interface ConnectionCallback {
        void onConnected();

        void onConnectionSuspended();

        void onDisconnected();
    }
}
