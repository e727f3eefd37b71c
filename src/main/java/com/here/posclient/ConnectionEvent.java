package com.here.posclient;

/**
 * Change of the device's network connection.
 */
public enum ConnectionEvent {
    CONNECTION_CONNECTED, CONNECTION_DISCONNECTED, CONNECTION_CHANGED;

    public enum Reason { CONNECTED, DISCONNECTED }
}
