package com.here.usage.client;

import com.here.posclient.Status;
import com.here.posclient.analytics.BasicEvent;
import com.here.posclient.analytics.ExtendedEvent;
import com.here.posclient.analytics.TrackerType;
import com.here.services.ServiceLocator;

import java.util.EnumSet;

/**
 * The public interface of usage tracking facility.
 */
public interface UsageTracker {

    /**
     * Callback interface for tracking events.
     */
    interface TrackerListener {

        /**
         * Called for a basic tracking event.
         *
         * @param event current event.
         */
        void onBasicEvent(BasicEvent event);

        /**
         * Called for an extended tracking event.
         *
         * @param event extended tracking event
         */
        void onExtendedEvent(ExtendedEvent event);

    }

    /**
     * Starts tracking under specified trackers.
     *
     * @param locator bound locator wrapping this session.
     * @param listener an instance of {@link TrackerListener}.
     * @param trackers an optional list of trackers to be active.
     * @return a result code.
     */
    Status startTracking(ServiceLocator locator, TrackerListener listener,
                    TrackerType... trackers);

    /**
     * Lists active trackers for the session.
     *
     * @param locator bound locator wrapping this session.
     * @return an {@code EnumSet} object, or {@code null} if the session is not found.
     */
    EnumSet<TrackerType> getTrackers(ServiceLocator locator);

}
