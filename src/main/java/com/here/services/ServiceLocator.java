package com.here.services;

import android.content.Context;

import com.here.services.common.Session;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds the sessions its factories create, connects them, and tells its listener when all are
 * ready (r), when one fails (a(e_2)) or becomes unavailable (a(factory)), and when they are
 * disconnected (s).
 */
public final class ServiceLocator {
    public final Context context;
    public final Control a = new Control();
    private final c_2 listener;
    private final Map<ServiceFactory<?>, Object> sessions = new LinkedHashMap<ServiceFactory<?>, Object>();

    public ServiceLocator(final Context context, final c_2 listener, final ServiceFactory<?>... factories) {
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
                a.ready.add(factory);
                if (a.f()) {
                    listener.r();
                }
            }

            @Override
            public void onUnavailable(final ServiceFactory<?> factory) {
                a.ready.remove(factory);
                listener.a(factory);
            }

            @Override
            public void onFailed(final ServiceFactory<?> factory) {
                a.ready.remove(factory);
                listener.a(e_2.SESSION_FAILED);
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
        a.ready.clear();
        listener.s();
    }

    /**
     * State of the connection: ready sessions and the settings last pushed.
     */
    public final class Control {
        final Set<ServiceFactory<?>> ready = new HashSet<ServiceFactory<?>>();
        public d_2 settings;

        /**
         * Connected: every session has reported ready and none has failed or gone since.
         */
        public boolean f() {
            return ready.size() == sessions.size();
        }

        public void a(final d_2 settings) {
            this.settings = settings;
        }
    }

    public interface c_2 {
        void a(ServiceFactory<?> factory);

        void a(e_2 error);

        void r();

        void s();
    }

    /**
     * Connection settings; b is the offline flag.
     */
    public static class d_2 {
        public boolean b;
    }

    public enum e_2 { SESSION_FAILED }
}
