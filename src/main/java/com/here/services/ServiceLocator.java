package com.here.services;

import android.content.Context;

import com.here.services.common.Session;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds the sessions its factories create, connects them, and tells its listener when all are
 * ready, when one fails or becomes unavailable, and when they are disconnected.
 */
public final class ServiceLocator {
    public final Context context;
    public final Control control = new Control();
    private final Listener listener;
    private final Map<ServiceFactory<?>, Object> sessions = new LinkedHashMap<ServiceFactory<?>, Object>();

    public ServiceLocator(final Context context, final Listener listener, final ServiceFactory<?>... factories) {
        this.context = context;
        this.listener = listener;
        for (final ServiceFactory<?> factory : factories) {
            sessions.put(factory, factory.create(context));
        }
    }

    /**
     * The session the factory created in this locator, or null.
     */
    public Object get(final ServiceFactory<?> factory) {
        return sessions.get(factory);
    }

    public void connect() {
        final Session.Callback2 callback = new Session.Callback2() {
            @Override
            public void onReady(final ServiceFactory<?> factory) {
                control.ready.add(factory);
                if (control.isConnected()) {
                    listener.onConnected();
                }
            }

            @Override
            public void onUnavailable(final ServiceFactory<?> factory) {
                control.ready.remove(factory);
                listener.onUnavailable(factory);
            }

            @Override
            public void onFailed(final ServiceFactory<?> factory) {
                control.ready.remove(factory);
                listener.onConnectionFailed(ConnectionError.SESSION_FAILED);
            }
        };
        for (final Object session : sessions.values()) {
            ((Session) session).start(callback);
        }
    }

    public void disconnect() {
        for (final Object session : sessions.values()) {
            ((Session) session).stop();
        }
        control.ready.clear();
        listener.onDisconnected();
    }

    /**
     * State of the connection: ready sessions and the settings last pushed.
     */
    public final class Control {
        final Set<ServiceFactory<?>> ready = new HashSet<ServiceFactory<?>>();
        public Settings settings;

        /**
         * Connected: every session has reported ready and none has failed or gone since.
         */
        public boolean isConnected() {
            return ready.size() == sessions.size();
        }

        public void apply(final Settings settings) {
            this.settings = settings;
        }
    }

    public interface Listener {
        void onUnavailable(ServiceFactory<?> factory);

        void onConnectionFailed(ConnectionError error);

        void onConnected();

        void onDisconnected();
    }

    /**
     * Connection settings.
     */
    public static class Settings {
        public boolean offline;
    }

    public enum ConnectionError { SESSION_FAILED }
}
