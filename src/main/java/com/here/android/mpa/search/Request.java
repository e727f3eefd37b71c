package com.here.android.mpa.search;

/** A request to the search service. */
public class Request {

    /** Whether a request may go online. */
    public enum Connectivity {
        DEFAULT, OFFLINE, ONLINE
    }
}
