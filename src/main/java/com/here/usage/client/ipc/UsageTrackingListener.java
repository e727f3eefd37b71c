/*
 * Defines the one-method callback binder that the service uses to push event bundles to the
 * client. The stub registers itself as the local interface for its descriptor and turns
 * MESSAGE_TRANSACTION into onEvent with a possibly null bundle. The proxy sends onEvent as a
 * one-way transaction. TrackerFacade.EventDispatcher extends the stub, and the register case in
 * UsageTrackingClientStub uses the local lookup to avoid wrapping a listener from the same
 * process.
 */
package com.here.usage.client.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL client part for tracker binder callback.
 */
public interface UsageTrackingListener extends IInterface {

    /**
     * Gets called when event is detected.
     *
     * @param event event data bundle
     * @throws RemoteException if communication error occurs
     */
    void onEvent(Bundle event) throws RemoteException;

    /**
     * Stub for UsageTrackingListener.
     */
    abstract class UsageTrackingListenerStub extends Binder implements
            UsageTrackingListener {

        /**
         * Interface descriptor of the listener.
         */
        static final String usageInterface = "com.here.services"
                + ".positioning.analytics.internal.UsageTrackingListener";

        static final int MESSAGE_TRANSACTION = 1;

        /**
         * Empty stub constructor.
         */
        public UsageTrackingListenerStub() {
            // After this call, queryLocalInterface with this descriptor returns this object, which
            // is how a listener in the same process is recognized and used directly instead of
            // through a proxy.
            attachInterface(this, usageInterface);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Returns default implementation for service client stub.
         */
        public static UsageTrackingListener getDefaultImpl() {
            return UsageTrackingListenerProxy.defaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(usageInterface);
                    return true;
                case MESSAGE_TRANSACTION:
                    // The listener's descriptor differs from the client's, so a parcel written for
                    // one interface is refused by the other.
                    data.enforceInterface(usageInterface);
                    Bundle msg;
                    if ((data.readInt() != 0)) {
                        msg = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        msg = null;
                    }
                    // Nothing is written to the reply, which matches the one-way send in the proxy
                    // below.
                    onEvent(msg);
                    return true;
                default:
                    break;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Proxy for a remote binder.
         */
        static final class UsageTrackingListenerProxy implements
                UsageTrackingListener {

            private IBinder remote;
            /**
             * onEvent delegates to this object only when transact returns false and the object is
             * non-null.
             */
            public static UsageTrackingListener defaultImpl;

            UsageTrackingListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onEvent(Bundle msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(usageInterface);
                    if ((msg != null)) {
                        data.writeInt(1);
                        msg.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // With FLAG_ONEWAY the call returns without waiting for the remote onEvent, so
                    // no reply parcel is passed and the sender is not blocked.
                    boolean __status = remote.transact(MESSAGE_TRANSACTION, data, null,
                                                       FLAG_ONEWAY);
                    if (!(__status) && (getDefaultImpl() != null)) {
                        getDefaultImpl().onEvent(msg);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

        }

    }
}
