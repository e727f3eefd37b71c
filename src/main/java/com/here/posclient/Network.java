/*
 * Holds a connection's state: a new Connection is unblocked, of type NONE and unmetered until its
 * public fields are set.
 */
package com.here.posclient;

/**
 * Description of a network connection.
 */
public final class Network {

    public static class Connection {
        public boolean blocked;
        public Type type = Type.NONE;
        public Cost cost = Cost.UNMETERED;

        public enum Cost { UNMETERED, METERED }

        public enum Type { NONE, MOBILE, WIFI, OTHER }
    }
}
