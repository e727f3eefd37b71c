/*
 * Defines the binder interface for querying the tracking service and registering a listener with
 * it. A stub decodes incoming transactions and a proxy encodes outgoing ones. Both sides must
 * agree on the three transaction codes and on the parcel layout: first the interface token, then
 * each Bundle as an int flag (1 if present, 0 if null) followed by the bundle itself, and in
 * replies an exception header before the value. The service client gets a proxy through
 * asInterface and calls register and getCounters on it.
 */
package com.here.usage.client.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * AIDL client part for tracker binder.
 */
public interface UsageTrackingClient extends IInterface {

    /**
     * Returns registered trackers.
     *
     * @return bundle with the trackers list
     * @throws RemoteException if communication error occurs
     */
    Bundle getCounters() throws RemoteException;

    /**
     * Registers the listener for incoming tracked data.
     *
     * @param listener instance of listener
     * @param filters  filters
     * @return status code
     * @throws RemoteException if communication error occurs
     */
    int register(UsageTrackingListener listener, Bundle filters) throws RemoteException;


    /**
     * Returns binder API version.
     *
     * @return version code
     * @throws RemoteException if communication error occurs
     */
    int getVersion() throws RemoteException;

    /**
     * Stub for IUsageTrackingClient.
     */
    abstract class UsageTrackingClientStub extends Binder implements
            UsageTrackingClient {

        /**
         * Interface descriptor of the client.
         */
        static final String usageInterface =
                "com.here.services.positioning.analytics.internal.IUsageTrackingClient";

        /**
         * These codes must match the peer exactly. Note that MESSAGE_TRANSACTION carries
         * getCounters here, not an event.
         */
        static final int MESSAGE_TRANSACTION = 1;
        static final int REGISTER_TRANSACTION = 2;
        static final int VERSION_TRANSACTION = 3;

        /**
         * Casts a binder to the client interface, creating a proxy if needed.
         */
        @SuppressWarnings("unused")
        public static UsageTrackingClient asInterface(IBinder obj) {
            // A null binder gives null. An object in the same process that is registered under
            // this descriptor is returned directly with no parceling, and any other binder is
            // wrapped in a proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(usageInterface);
            if (((iin != null) && (iin instanceof UsageTrackingClient))) {
                return (UsageTrackingClient) iin;
            }
            return new UsageTrackingClientProxy(obj);
        }

        /**
         * Returns default implementation for service client stub.
         */
        public static UsageTrackingClient getDefaultImpl() {
            // The proxy methods fall back to this object only when transact returns false and this
            // object is non-null.
            return UsageTrackingClientProxy.defaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            int r = 0;
            switch (code) {
                // The descriptor query is answered without a token check, as the framework's
                // interface query expects.
                case INTERFACE_TRANSACTION:
                    reply.writeString(usageInterface);
                    return true;
                case VERSION_TRANSACTION: {
                    // enforceInterface rejects a parcel whose leading token does not match this
                    // descriptor, so a call meant for another interface is refused before anything
                    // is read.
                    data.enforceInterface(usageInterface);
                    r = getVersion();
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                case MESSAGE_TRANSACTION: {
                    data.enforceInterface(usageInterface);
                    Bundle counters = getCounters();
                    reply.writeNoException();
                    // The flag comes first, so the proxy's getCounters can tell a null result from
                    // a bundle before it reads further.
                    if (counters != null) {
                        reply.writeInt(1);
                        counters.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case REGISTER_TRANSACTION: {
                    data.enforceInterface(usageInterface);
                    IBinder islistener = data.readStrongBinder();
                    UsageTrackingListener l;
                    // A null binder gives a null listener. A stub in the same process is used
                    // directly, and a remote one is wrapped in a proxy so that onEvent calls go
                    // back over binder.
                    if (islistener == null) {
                        l = null;
                    } else {
                        IInterface iil = islistener.queryLocalInterface(
                                UsageTrackingListener.UsageTrackingListenerStub.usageInterface);
                        l = (iil != null && iil instanceof UsageTrackingListener)
                                ? (UsageTrackingListener) iil
                                : new UsageTrackingListener.UsageTrackingListenerStub.UsageTrackingListenerProxy(
                                islistener);
                    }
                    Bundle filters;
                    // The filters are read with the same flag convention that the proxy's register
                    // uses to write them.
                    if ((data.readInt() != 0)) {
                        filters = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        filters = null;
                    }
                    r = register(l, filters);
                    reply.writeNoException();
                    reply.writeInt(r);
                    return true;
                }
                default:
                    break;
            }
            // Unknown codes go to Binder's default handling, which deals with framework codes and
            // otherwise returns false.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Proxy for a remote binder.
         */
        static final class UsageTrackingClientProxy implements
                UsageTrackingClient {

            private IBinder remote;
            public static UsageTrackingClient defaultImpl;

            UsageTrackingClientProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle getCounters() throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block even if an
                // exception is thrown, so the result must be fully read before that point.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                Bundle __result;
                try {
                    data.writeInterfaceToken(usageInterface);
                    boolean __status = remote.transact(MESSAGE_TRANSACTION,
                                                       data, reply, 0);
                    // A false result means the remote did not handle the code. Only then is the
                    // default implementation, if one is set, asked instead.
                    if (!(__status) && (getDefaultImpl() != null)) {
                        return getDefaultImpl().getCounters();
                    }
                    // readException rethrows any exception the remote side recorded, and it must
                    // be read before the flag because it comes first in the reply.
                    reply.readException();
                    if (reply.readInt() != 0) {
                        __result = Bundle.CREATOR.createFromParcel(reply);
                    } else {
                        __result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return __result;
            }

            @Override
            public int register(UsageTrackingListener listener, Bundle data)
                    throws RemoteException {
                Parcel __data = Parcel.obtain();
                Parcel __reply = Parcel.obtain();
                int r;
                try {
                    __data.writeInterfaceToken(usageInterface);
                    // A null listener is written as a null binder, which the stub side reads back
                    // as a null listener.
                    __data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    if ((data != null)) {
                        __data.writeInt(1);
                        data.writeToParcel(__data, 0);
                    } else {
                        __data.writeInt(0);
                    }
                    // This is a blocking call: it returns only after the remote register has run
                    // and written its status int.
                    boolean __status = remote.transact(REGISTER_TRANSACTION, __data, __reply, 0);
                    if (!(__status) && (getDefaultImpl() != null)) {
                        return getDefaultImpl().register(listener, data);
                    }
                    __reply.readException();
                    r = __reply.readInt();
                } finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return r;
            }

            @Override
            public int getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int r;
                try {
                    data.writeInterfaceToken(usageInterface);
                    boolean __status = remote.transact(VERSION_TRANSACTION, data, reply, 0);
                    if (!(__status) && (getDefaultImpl() != null)) {
                        return getDefaultImpl().getVersion();
                    }
                    // Reading the exception header first keeps the reply position aligned with the
                    // stub, which writes writeNoException before the version int.
                    reply.readException();
                    r = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return r;
            }

        }

    }
}
