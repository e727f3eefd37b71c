/*
 * Defines a binder interface with two calls, one that returns the client's name and one that
 * disconnects it, plus the service-side stub and the caller-side proxy that carry those calls
 * across processes. The stub is a Binder that turns each incoming transaction code into a call on
 * its own abstract methods. The proxy writes each call into a Parcel headed by the interface
 * descriptor and sends it with transact. asInterface decides which side a caller gets: the local
 * stub when the binder lives in this process, otherwise a proxy. Proxy and stub must agree on the
 * descriptor, the transaction codes and the order of values in each reply.
 */
package com.nokia.maps;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MapServiceClient extends android.os.IInterface {
    public abstract java.lang.String getClientName() throws android.os.RemoteException;

    public abstract void disconnect() throws android.os.RemoteException;

    abstract class MapServiceClientStub extends Binder implements
            MapServiceClient {
        static class MapServiceClientProxy implements MapServiceClient {

            /**
             * Static, so every proxy shares it. It is consulted only when transact reports that
             * the remote side did not handle the code; while it is null there is no fallback and
             * the reply parcel is read as usual.
             */
            public static MapServiceClient defaultImpl;

            private IBinder remote;

            MapServiceClientProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getClientName() throws RemoteException {
                // Both parcels come from Android's pool and go back to it in the finally block,
                // whether or not the call throws, so the string is read out of reply before the
                // recycle.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    // The descriptor token must be the first thing written, because the stub's
                    // enforceInterface checks it before reading anything else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote side did not handle this code, and
                    // only then, with a default implementation present, is the call redirected. In
                    // every other case the reply is parsed.
                    if (!remote.transact(MapServiceClientStub.TRANSACTION_getClientName, data,
                            reply, 0)
                            && (MapServiceClientStub.getDefaultImpl() != null)) {
                        result = MapServiceClientStub.getDefaultImpl().getClientName();
                    } else {
                        // readException rethrows an exception the stub recorded. It has to come
                        // before readString because the stub writes the exception header ahead of
                        // the result.
                        reply.readException();
                        result = reply.readString();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;

            }

            @Override
            public void disconnect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (!remote.transact(MapServiceClientStub.TRANSACTION_disconnect, data,
                            reply, 0)
                            && (MapServiceClientStub.getDefaultImpl() != null)) {
                        MapServiceClientStub.getDefaultImpl().disconnect();
                    } else {
                        reply.readException();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

        /**
         * Written as the proxy's token, checked by the stub, and registered with attachInterface,
         * so any peer using a different value fails the check.
         */
        private static final String DESCRIPTOR = "com.nokia.maps.IMapServiceClient";

        /**
         * Codes start at FIRST_CALL_TRANSACTION: getClientName uses it and disconnect uses the
         * next value. Proxy and stub read the same constants, so a renumbering affects both sides.
         */
        static final int TRANSACTION_getClientName = (IBinder.FIRST_CALL_TRANSACTION);

        static final int TRANSACTION_disconnect = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public MapServiceClientStub() {
            // Registering the descriptor lets queryLocalInterface in asInterface find this stub
            // for callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static MapServiceClient getDefaultImpl() {
            return MapServiceClientProxy.defaultImpl;
        }

        /**
         * A null binder gives null. A binder whose local interface matches the descriptor is
         * returned as is, so in-process calls skip parceling. Any other binder is wrapped in a new
         * proxy.
         */
        public static MapServiceClient asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iinterface = obj.queryLocalInterface(DESCRIPTOR);
            if ((iinterface != null)
                    && (iinterface instanceof MapServiceClient)) {
                return ((MapServiceClient) iinterface);
            }
            return (new MapServiceClientProxy(obj));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            switch (code) {
            // Answers descriptor queries with the bare string, with no exception header, unlike
            // the two interface calls.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_getClientName:
                // Rejects a parcel whose leading token is not this descriptor before the
                // implementation runs.
                data.enforceInterface(DESCRIPTOR);
                String _result = getClientName();
                // The no-exception header comes first and then the string, the same order in which
                // the proxy reads them.
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            case TRANSACTION_disconnect:
                data.enforceInterface(DESCRIPTOR);
                disconnect();
                reply.writeNoException();
                return true;
            }
            // Codes not handled above go to Binder's own handling, which covers its standard codes
            // and returns false for other unknown codes.
            return super.onTransact(code, data, reply, flags);
        }

    }
}
