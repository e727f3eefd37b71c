/*
 * Binds to a service and reports connection, disconnection or failure to a callback. disconnect
 * ends the binding.
 */
package com.here.services.common;

/**
 * Binding to a service.
 */
public interface ServiceConnector {
    void disconnect();

    void bind(ConnectionCallback listener);

    interface ConnectionCallback {
        void onConnected();

        void onDisconnected();

        void onConnectionFailed();
    }
}
