/*
 * Manages the binding to the tracking service and the binder proxy obtained from it. bindService
 * starts a binding through a ClientConnection. When the system reports the service, the connection
 * converts the binder into a UsageTrackingClient, stores it with connect and notifies the
 * callback. When the service is lost, the connection clears it through releaseClient, which also
 * unbinds. track and getTrackers use the stored proxy and return GeneralError or an empty set when
 * it is absent or a remote call fails. Every change to the connection and client fields runs under
 * this object's lock.
 */
package com.here.usage.client.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.here.posclient.Status;
import com.here.posclient.analytics.TrackerType;
import com.here.services.common.ServiceConnector;
import com.here.services.common.ServiceIntents;

import java.util.Arrays;
import java.util.EnumSet;

/**
 * Tracker service client part.
 */
public final class UsageTrackingServiceClient implements ServiceConnector {

    final Context context;
    /**
     * Set as soon as a bind is attempted and cleared on disconnect or failure. bindService checks
     * it to avoid binding twice.
     */
    ClientConnection connection;
    /**
     * Set only by connect and cleared only by releaseClient.
     */
    private UsageTrackingClient client;

    /**
     * Constructs client service.
     *
     * @param context service context.
     */
    public UsageTrackingServiceClient(Context context) {
        this.context = context;
    }

    /**
     * Starts tracking with specified filters.
     *
     * @param listener callback client
     * @param trackers filter set
     * @return status
     */
    public synchronized Status track(UsageTrackingListener listener, TrackerType... trackers) {
        try {
            UsageTrackingClient client = this.client;
            if (client != null) {
                Bundle filters = new Bundle();
                // With null or no trackers, an empty filter bundle without the list key is sent.
                // The length check is needed because EnumSet.copyOf rejects an empty collection.
                // Duplicates collapse: (A, A, B) becomes {A, B}.
                if (trackers != null && trackers.length != 0) {
                    filters.putSerializable("trackers.list",
                            EnumSet.copyOf(Arrays.asList(trackers)));
                }
                return Status.fromCode(client.register(listener, filters));
            }
        } catch (RemoteException e) {
        }
        // Reached both when no client is stored and when the remote call fails.
        return Status.GeneralError;
    }

    @Override
    public synchronized void disconnect() {
        try {
            if (connection != null) {
                context.unbindService(connection);
            }
        } catch (Exception e) {
            // ignored
        } finally {
            // The field is cleared even if unbinding throws, so the next bindService starts a new
            // binding. The stored client is left as it is.
            connection = null;
        }
    }

    @Override
    public void bind(ConnectionCallback listener) {
        bindService(listener);
    }

    synchronized void connect(UsageTrackingClient service) {
        this.client = service;
    }

    /**
     * The client query to get the list of known counters.
     *
     * @return an enum set, never {@code null}
     */
    public synchronized EnumSet<TrackerType> getTrackers() {
        try {
            UsageTrackingClient client = this.client;
            if (client != null) {
                Bundle data = client.getCounters();
                // A null bundle, a missing key or a null value all lead to the empty set below, so
                // the result is never null.
                if (data != null && data.containsKey("trackers.list")) {
                    EnumSet v = (EnumSet)
                            data.getSerializable("trackers.list");
                    if (v != null) {
                        return v;
                    }
                }
            }
        } catch (RemoteException e) {
        }
        return EnumSet.noneOf(TrackerType.class);
    }

    synchronized void bindService(ServiceConnector.ConnectionCallback listener) {
        // While a connection exists, a second call does not bind again. It reports onConnected at
        // once, whether or not the first binding has completed.
        if (connection == null) {
            try {
                Intent intent = ServiceIntents.forContext(context).intent;
                intent.setAction("com.here.services.UsageTracking");
                connection = new ClientConnection(listener);
                boolean r = context.bindService(intent, connection, Context.BIND_IMPORTANT);
                // A false result is turned into an exception so that the catch block resets the
                // connection and reports failure in one place.
                if (!r) {
                    throw new RuntimeException();
                }
            } catch (Exception e) {
                connection = null;
                listener.onConnectionFailed();
            }
        } else {
            listener.onConnected();
        }
    }

    synchronized void releaseClient(UsageTrackingClient client) {
        // The stored client is cleared only if it is the one being released, so a client from a
        // later connection survives. disconnect runs in either case.
        if (client != null && client.equals(this.client)) {
            this.client = null;
        }
        disconnect();
    }

    final class ClientConnection implements ServiceConnection {

        final ConnectionCallback listener;
        private UsageTrackingClient client;

        ClientConnection(ConnectionCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // A binder that reports the service as unavailable is handled the same way as a
                // remote failure.
                if (ServiceIntents.isUnavailable(service)) {
                    throw new RemoteException("service is not available");
                }
                Object[] logargs = new Object[] { service.getInterfaceDescriptor() };
                client = UsageTrackingClient.UsageTrackingClientStub.asInterface(service);
                connect(client);
                if (listener != null) {
                    listener.onConnected();
                }
            } catch (RemoteException e) {
                // The lock and the null check make sure that, if disconnect has already cleared
                // the connection, unbinding is not repeated.
                synchronized (UsageTrackingServiceClient.this) {
                    if (connection != null) {
                        context.unbindService(this);
                        connection = null;
                    }
                }
                if (listener != null) listener.onConnectionFailed();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The client is null when the connection never succeeded, so no disconnected callback
            // is sent in that case.
            if (client == null) {
                return;
            }
            releaseClient(client);
            client = null;
            if (listener != null) listener.onDisconnected();
        }
    }

}
