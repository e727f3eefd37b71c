/*
 * Supplies the service factory whose create method builds a service client for the context, wraps
 * that client in a session adapter and returns the adapter. As a side effect, create also stores a
 * new TrackerFacade in the static tracker field, replacing any earlier one. The facade's resolver
 * later finds the adapter by asking a service locator for the object it holds under this same
 * factory instance, so the factory also serves as the lookup key.
 */
package com.here.usage.client;

import android.content.Context;

import com.here.services.ServiceFactory;
import com.here.services.ServiceLocator;
import com.here.services.common.Session;
import com.here.usage.client.ipc.TrackerSessionAdapter;
import com.here.usage.client.ipc.UsageTrackingServiceClient;

/**
 * Factory class for the usage tracking service.
 */
public final class UsageTrackingFactory {

    /**
     * A factory for creating both {@link TrackerSessionAdapter}
     * and {@link TrackerFacade} objects.
     */
    public final static ServiceFactory<Object> factory =
            new ServiceFactory<Object>() {

                @Override
                public TrackerSessionAdapter create(Context context) {
                    UsageTrackingServiceClient client =
                            new UsageTrackingServiceClient(context);
                    TrackerSessionAdapter adapter =
                            new TrackerSessionAdapter(client);
                    tracker = new TrackerFacade(new Session.Resolver<TrackerSessionAdapter>() {

                        // Any exception from the locator, including a failed cast, becomes null.
                        // The facade then reports UsageError or a null tracker set.
                        private TrackerSessionAdapter lookup(ServiceLocator locator) {
                            try {
                               return (TrackerSessionAdapter) locator.get(factory);
                            } catch (Exception e) {
                                return null;
                            }
                        }

                        @Override
                        public TrackerSessionAdapter resolve(ServiceLocator locator) {
                            return lookup(locator);
                        }

                    });
                    // The adapter is what the locator stores under this factory, and it is what
                    // the resolver above casts back.
                    return adapter;
                }

            };

    /**
     * Holds the usage tracker instance.
     */
    public static UsageTracker tracker;

}
