/*
 * Implements the usage tracker by looking up, on every call, the session adapter held by the given
 * service locator and forwarding the call to that adapter's service client. startTracking wraps
 * the caller's listener in an EventDispatcher, which is a binder stub that the remote service
 * calls with event bundles. The dispatcher reads an event code and a counters array from each
 * bundle and routes known codes to either the basic or the extended callback. If no adapter or
 * client is found, startTracking returns UsageError and getTrackers returns null.
 */
package com.here.usage.client;

import android.os.Bundle;

import com.here.posclient.Status;
import com.here.posclient.analytics.BasicEvent;
import com.here.posclient.analytics.ExtendedEvent;
import com.here.posclient.analytics.TrackerType;
import com.here.services.ServiceLocator;
import com.here.services.common.Session;
import com.here.usage.client.ipc.TrackerSessionAdapter;
import com.here.usage.client.ipc.UsageTrackingListener;
import com.here.usage.client.ipc.UsageTrackingServiceClient;

import java.util.EnumSet;

/**
 * A wrapper class for tracker to work with.
 */
@SuppressWarnings("unused")
public final class TrackerFacade implements UsageTracker {

    /**
     * The resolver is kept instead of a resolved adapter, so each call sees whatever session the
     * locator holds at that moment.
     */
    private final Session.Resolver<TrackerSessionAdapter> locator;

    /**
     * Constructs a facade for tracker session.
     *
     * @param locator a reference to the actual state holder
     */
    public TrackerFacade(Session.Resolver<TrackerSessionAdapter> locator) {
        this.locator = locator;
    }

    /**
     * Returns null both when the resolver finds no adapter and when the adapter holds a null
     * client, and callers treat either case as having no session.
     */
    private UsageTrackingServiceClient findClient(ServiceLocator serviceLocator) {
        final TrackerSessionAdapter adapter = locator.resolve(serviceLocator);
        return adapter == null ? null : adapter.client;
    }

    @Override
    public Status startTracking(ServiceLocator serviceLocator, TrackerListener listener,
                                 TrackerType... trackers) {
        UsageTrackingServiceClient client = findClient(serviceLocator);
        if (client == null) return Status.UsageError;
        // Each call creates a new dispatcher and therefore registers a new binder. A null listener
        // is accepted, and the dispatcher then drops every event.
        return client.track(new EventDispatcher(listener), trackers);
    }

    @Override
    public EnumSet<TrackerType> getTrackers(ServiceLocator serviceLocator) {
        UsageTrackingServiceClient client = findClient(serviceLocator);
        // A null result here means only that no session was found. The client itself returns an
        // empty set when the remote query fails.
        return client == null ? null : client.getTrackers();
    }

    static final class EventDispatcher extends UsageTrackingListener.UsageTrackingListenerStub {

        final TrackerListener listener;

        EventDispatcher(TrackerListener listener) {
            this.listener = listener;
        }

        @Override
        public void onEvent(Bundle data) {
            if (listener == null) {
                return;
            }
            final TrackerListener dispatch = new TrackerListener() {

                @Override
                public void onBasicEvent(BasicEvent event) {
                    listener.onBasicEvent(event);
                }

                @Override
                public void onExtendedEvent(ExtendedEvent event) {
                    listener.onExtendedEvent(event);
                }

            };
            // A null bundle, or one that lacks either key, produces no callback, and so do codes
            // not listed below. For example, event 131 becomes onBasicEvent and event 212 becomes
            // onExtendedEvent, each carrying the counters array unchanged.
            if (data != null && data.containsKey("tracker.counters") &&
                    data.containsKey("tracker.event")) {
                int name = data.getInt("tracker.event");
                long[] counters = data.getLongArray("tracker.counters");
                switch (name) {
                    case 111:
                    case 121:
                    case 131:
                    case 132:
                    case 133:
                    case 134:
                        dispatch.onBasicEvent(new BasicEvent(name, counters));
                        break;
                    case 211:
                    case 212:
                    case 213:
                    case 221:
                    case 222:
                    case 223:
                        dispatch.onExtendedEvent(new ExtendedEvent(name, counters));
                        break;
                }
            }
        }

    }

}
