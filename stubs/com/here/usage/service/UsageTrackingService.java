// Stand-in for the positioning services' usage-tracking service (a separate service host in the
// product). It runs in this app: it lists the trackers it has, keeps each registered listener with
// its tracker filter, and sends a reported event to the listeners whose filter holds its tracker.
package com.here.usage.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.here.posclient.Status;
import com.here.posclient.analytics.TrackerType;
import com.here.usage.client.ipc.UsageTrackingClient;
import com.here.usage.client.ipc.UsageTrackingListener;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UsageTrackingService extends Service {

    private final Client client = new Client();

    @Override
    public IBinder onBind(final Intent intent) {
        return client;
    }

    /** Sends event code (tracker = code / 100) with its counters to the listeners of its tracker. */
    public void report(final int code, final long[] counters) throws RemoteException {
        final TrackerType tracker = TrackerType.values()[code / 100 - 1];
        final Bundle event = new Bundle();
        event.putInt("tracker.event", code);
        event.putLongArray("tracker.counters", counters);
        for (final Map.Entry<UsageTrackingListener, EnumSet<TrackerType>> entry : client.listeners.entrySet()) {
            if (entry.getValue().contains(tracker)) {
                entry.getKey().onEvent(event);
            }
        }
    }

    static final class Client extends UsageTrackingClient.UsageTrackingClientStub {
        final Map<UsageTrackingListener, EnumSet<TrackerType>> listeners =
                new LinkedHashMap<UsageTrackingListener, EnumSet<TrackerType>>();

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public Bundle getCounters() {
            final Bundle counters = new Bundle();
            counters.putSerializable("trackers.list", EnumSet.allOf(TrackerType.class));
            return counters;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int register(final UsageTrackingListener listener, final Bundle filters) {
            if (listener == null) {
                return Status.UsageError.code;
            }
            filters.setClassLoader(TrackerType.class.getClassLoader());
            final EnumSet<TrackerType> trackers = (EnumSet<TrackerType>) filters.getSerializable("trackers.list");
            listeners.put(listener, trackers != null ? trackers : EnumSet.allOf(TrackerType.class));
            return Status.Ok.code;
        }

        @Override
        public int getVersion() {
            return 1;
        }
    }
}
