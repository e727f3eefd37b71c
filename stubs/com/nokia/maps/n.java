// Stand-in for the SDK's analytics service: gives the sink usage events are logged to.
package com.nokia.maps;

public final class n {
    private static final r SINK = new r();

    public static r a() {
        return SINK;
    }
}
