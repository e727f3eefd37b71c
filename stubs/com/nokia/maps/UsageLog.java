// Stand-in for the SDK's analytics sink: nothing is sent anywhere; events are kept in order.
package com.nokia.maps;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class UsageLog {
    /** Each logged event as {eventId, params}. */
    public final List<Object[]> events = new ArrayList<Object[]>();

    public void logEvent(final String eventId, final Bundle params) {
        events.add(new Object[] {eventId, params});
    }
}
