/*
 * Defines the Binder contract a client uses to drive a positioning service. It covers subscribing
 * listeners, requesting or removing updates with Bundle options, adding requests, injecting
 * locations, reading the last location, switching providers, and querying version and features.
 * Proxy marshals each call into a Parcel with the interface token and a fixed transaction code,
 * and Stub.onTransact reads the same layout back and invokes the local implementation. Listener
 * arguments travel as strong binders and are rebuilt with IPositionListener.Stub.asInterface, so
 * the service can call back through that interface. stopUpdates and unregisterListener are
 * one-way; every other call waits for a reply that starts with an exception header.
 */
package com.here.location.client;

import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.here.posclient.Request;

public abstract interface IPositioningClient
  extends IInterface
{
  public abstract boolean addRequest(Request request)
    throws RemoteException;
  
  public abstract int getFeatures()
    throws RemoteException;
  
  public abstract Location getLastLocation()
    throws RemoteException;
  
  public abstract int getVersion()
    throws RemoteException;
  
  public abstract boolean injectLocation(Location location)
    throws RemoteException;
  
  public abstract boolean registerListener(IPositionListener listener)
    throws RemoteException;
  
  public abstract boolean removeUpdates(Bundle bundle, IPositionListener listener)
    throws RemoteException;
  
  public abstract boolean requestUpdates(Bundle bundle, IPositionListener listener)
    throws RemoteException;
  
  public abstract void setProviderEnabled(String provider, boolean enabled)
    throws RemoteException;
  
  public abstract void stopUpdates()
    throws RemoteException;
  
  public abstract void unregisterListener(IPositionListener listener)
    throws RemoteException;
  
  /**
   * Abstract server side: a service subclasses it and implements the IPositioningClient methods,
   * which onTransact invokes.
   */
  public static abstract class Stub
    extends Binder
    implements IPositioningClient
  {
    /**
     * Same lookup as IPositionListener.Stub: null stays null, a local implementation is returned
     * directly, and anything else is wrapped in a Proxy.
     */
    public static IPositioningClient asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("com.here.services.location.internal.IPositioningClient");
      if ((localInterface != null) && ((localInterface instanceof IPositioningClient))) {
        return (IPositioningClient)localInterface;
      }
      return new Proxy(binder);
    }
    
    public static IPositioningClient getDefaultImpl()
    {
      return Proxy.sDefaultImpl;
    }

    /**
     * Reads each code's arguments in the exact order its Proxy method wrote them and calls the
     * matching abstract method. For two-way calls it then writes writeNoException followed by the
     * result, with booleans travelling as int 1 or 0.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      int value = 0;
      Bundle bundle;
      IPositionListener listener;
      boolean result;
      Location location;
      Request request;

      // Codes are a fixed table shared with Proxy: 1 requestUpdates, 2 removeUpdates, 3
      // registerListener, 4 injectLocation, 5 addRequest, 6 unregisterListener, 7 getLastLocation,
      // 8 stopUpdates, 9 setProviderEnabled, 10 getVersion, 11 getFeatures. Renumbering one side
      // alone breaks every caller.
      switch (code) {
        case 1:
          data.enforceInterface("com.here.services.location.internal.IPositioningClient");
          // A leading int marks whether a Bundle follows; when it is 0, requestUpdates receives a
          // null bundle.
          if (data.readInt() != 0) {
            bundle = Bundle.CREATOR.createFromParcel(data);
          } else {
            bundle = null;
          }
          // The binder is turned back into a listener so the service can later call onLocation and
          // the other callbacks on the client.
          listener = IPositionListener.Stub.asInterface(data.readStrongBinder());
          result = requestUpdates(bundle, listener);
          // writeNoException must come before the result because Proxy calls readException first;
          // dropping it would shift every following read.
          reply.writeNoException();
          value = (result) ? 1 : 0;
          reply.writeInt(value);
          return true;
        case 2:
          data.enforceInterface("com.here.services.location.internal.IPositioningClient");
          if (data.readInt() != 0) {
            bundle = Bundle.CREATOR.createFromParcel(data);
          } else {
            bundle = null;
          }
          listener = IPositionListener.Stub.asInterface(data.readStrongBinder());
          result = removeUpdates(bundle, listener);
          reply.writeNoException();
          value = (result) ? 1 : 0;
          reply.writeInt(value);
          return true;
        case 3:
          data.enforceInterface("com.here.services.location.internal.IPositioningClient");
          listener = IPositionListener.Stub.asInterface(data.readStrongBinder());
          result = registerListener(listener);
          reply.writeNoException();
          value = (result) ? 1 : 0;
          reply.writeInt(value);
          return true;
        case 4:
          data.enforceInterface("com.here.services.location.internal.IPositioningClient");
          if (data.readInt() != 0) {
            location = Location.CREATOR.createFromParcel(data);
          } else {
            location = null;
          }
          result = injectLocation(location);
          reply.writeNoException();
          value = (result) ? 1 : 0;
          reply.writeInt(value);
          return true;
        case 5:
          data.enforceInterface("com.here.services.location.internal.IPositioningClient");
          if (data.readInt() != 0) {
            request = Request.CREATOR.createFromParcel(data);
          } else {
            request = null;
          }
          // When the marker was 0, a null Request is passed straight to addRequest.
          result = addRequest(request);
          reply.writeNoException();
          value = (result) ? 1 : 0;
          reply.writeInt(value);
          return true;
        // Codes 6 and 8 arrive one-way from Proxy, so nothing is written to reply.
        case 6:
          data.enforceInterface("com.here.services.location.internal.IPositioningClient");
          listener = IPositionListener.Stub.asInterface(data.readStrongBinder());
          unregisterListener(listener);
          return true;
        case 7:
          data.enforceInterface("com.here.services.location.internal.IPositioningClient");
          Location location_getResult = getLastLocation();
          reply.writeNoException();
          // Flag 1 on writeToParcel is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the
          // Location as a return value. The int before it lets Proxy.getLastLocation tell a
          // missing location from a present one.
          if (location_getResult != null) {
            reply.writeInt(1);
            location_getResult.writeToParcel(reply, 1);
          } else {
            reply.writeInt(0);
          }
          return true;
        case 8:
          data.enforceInterface("com.here.services.location.internal.IPositioningClient");
          stopUpdates();
          return true;
        case 9:
          data.enforceInterface("com.here.services.location.internal.IPositioningClient");
          String provider = data.readString();
          boolean isEnabled;
          // Any nonzero int decodes as true, so 1 and other values behave alike.
          if (data.readInt() != 0) {
            isEnabled = true;
          } else {
            isEnabled = false;
          }
          setProviderEnabled(provider, isEnabled);
          // Although setProviderEnabled is void, this call is two-way: the reply carries only the
          // exception header, which Proxy.setProviderEnabled reads.
          reply.writeNoException();
          return true;
        case 10:
          data.enforceInterface("com.here.services.location.internal.IPositioningClient");
          int version = getVersion();
          reply.writeNoException();
          reply.writeInt(version);
          return true;
        case 11:
          data.enforceInterface("com.here.services.location.internal.IPositioningClient");
          int features = getFeatures();
          reply.writeNoException();
          reply.writeInt(features);
          return true;
        // Answers the framework's descriptor query without checking a token.
        case IBinder.INTERFACE_TRANSACTION:
          reply.writeString("com.here.services.location.internal.IPositioningClient");
          return true;
        default:
          return super.onTransact(code, data, reply, flags);
      }
    }
    
    /**
     * Client side used when the service lives in another process. Each method obtains parcels,
     * transacts on remote and recycles the parcels in finally.
     */
    static final class Proxy
      implements IPositioningClient
    {
      /**
       * Fallback shared by all Proxy instances, consulted only when transact returns false and
       * this field is non-null.
       */
      public static IPositioningClient sDefaultImpl;
      private IBinder remote;
      
      Proxy(IBinder binder)
      {
        this.remote = binder;
      }
      
      /**
       * Sends code 5 with the Request behind a presence marker and waits for the reply (flag 0).
       * readException rethrows any exception the service reported before the result int is read.
       * For example, reply ints 0 then 1 mean no exception and a result of true.
       */
      public final boolean addRequest(Request request)
        throws RemoteException
      {
        Parcel data;
        Parcel reply;
        boolean flag;
        int i;
        data = Parcel.obtain();
        reply = Parcel.obtain();
        flag = true;
        try {
          data.writeInterfaceToken("com.here.services.location.internal.IPositioningClient");
          if (request != null)
          {
            data.writeInt(1);
            request.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          IBinder remote = this.remote;

          // When the transaction is not handled, fall back to the default implementation if one is set
          if (!remote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
            // The default implementation's result replaces the reply entirely; reply is not read
            // on this path.
            return Stub.getDefaultImpl().addRequest(request);
          }

          reply.readException();
          i = reply.readInt();
          if (i != 0) {
            return flag;
          }
          flag = false;
          return flag;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
      
      public final IBinder asBinder()
      {
        return this.remote;
      }
      
      /**
       * Code 11 carries nothing beyond the token; the result is the raw int the service's
       * getFeatures returned.
       */
      public final int getFeatures()
        throws RemoteException
      {
        Parcel data;
        Parcel reply;
        int i;
        data = Parcel.obtain();
        reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.here.services.location.internal.IPositioningClient");
          IBinder remote = this.remote;
          if (!remote.transact(11, data, reply, 0))
          {
            IPositioningClient defaultImpl = Stub.getDefaultImpl();
            if (defaultImpl != null)
            {
              i = Stub.getDefaultImpl().getFeatures();
              return i;
            }
          }
          // readException consumes the header Stub wrote with writeNoException and rethrows an
          // exception the service reported, so the result int is read only after it.
          reply.readException();
          i = reply.readInt();
          return i;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Returns null when the reply's marker int is 0; otherwise it rebuilds the Location with
       * Location.CREATOR from the bytes Stub wrote.
       */
      public final Location getLastLocation()
        throws RemoteException
      {
        Parcel data;
        Parcel reply;
        Location location;
        data = Parcel.obtain();
        reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.here.services.location.internal.IPositioningClient");
          IBinder remote = this.remote;
          if (!remote.transact(7, data, reply, 0))
          {
            IPositioningClient defaultImpl = Stub.getDefaultImpl();
            if (defaultImpl != null)
            {
              location = Stub.getDefaultImpl().getLastLocation();
              return location;
            }
          }
          reply.readException();
          if (reply.readInt() != 0) {
            location = Location.CREATOR.createFromParcel(reply);
          } else {
            location = null;
          }
          return location;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Same pattern as getFeatures but on code 10; the int passes through unchanged.
       */
      public final int getVersion()
        throws RemoteException
      {
        Parcel data;
        Parcel reply;
        int i;
        data = Parcel.obtain();
        reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.here.services.location.internal.IPositioningClient");
          IBinder remote = this.remote;
          if (!remote.transact(10, data, reply, 0))
          {
            IPositioningClient defaultImpl = Stub.getDefaultImpl();
            if (defaultImpl != null)
            {
              i = Stub.getDefaultImpl().getVersion();
              return i;
            }
          }
          reply.readException();
          i = reply.readInt();
          return i;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 4 carries an optional Location. The result defaults to false and becomes true only
       * for a nonzero reply int.
       */
      public final boolean injectLocation(Location location)
        throws RemoteException
      {
        int intResult;
        boolean result = false;
        Parcel obtainData = Parcel.obtain();
        Parcel obtainReply = Parcel.obtain();

        try {
          obtainData.writeInterfaceToken("com.here.services.location.internal.IPositioningClient");
          if (location != null) {
            obtainData.writeInt(1);
            location.writeToParcel(obtainData, 0);
          } else {
            obtainData.writeInt(0);
          }

          // When transact is not handled and a default implementation exists, that
          // implementation's answer is returned instead of reading the reply.
          if (!this.remote.transact(4, obtainData, obtainReply, 0)) {
            if (Stub.getDefaultImpl() != null) {
              return Stub.getDefaultImpl().injectLocation(location);
            }
          }

          obtainReply.readException();
          intResult = obtainReply.readInt();

          if (intResult != 0) {
            result = true;
          }

          return result;
        } finally {
          obtainReply.recycle();
          obtainData.recycle();
        }
      }
      
      /**
       * The listener goes over as its binder, or as a null binder when listener is null. On the
       * service side, Stub rebuilds it with IPositionListener.Stub.asInterface, so passing a local
       * Stub object lets the service call back into this process.
       */
      public final boolean registerListener(IPositionListener listener)
        throws RemoteException
      {
        Parcel data;
        Parcel reply;
        boolean flag;
        int i;
        data = Parcel.obtain();
        reply = Parcel.obtain();

        try {
          data.writeInterfaceToken("com.here.services.location.internal.IPositioningClient");
          IBinder listenerBinder = null;
          if (listener != null) {
            listenerBinder = listener.asBinder();
          }

          data.writeStrongBinder(listenerBinder);
          IBinder remote = this.remote;
          if (!remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
            return Stub.getDefaultImpl().registerListener(listener);
          }

          reply.readException();
          i = reply.readInt();
          if (i != 0) {
            flag = true;
          } else {
            flag = false;
          }

          return flag;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Writes the Bundle and then the listener binder, in that order, matching Stub's code 2
       * branch; requestUpdates uses the same layout with code 1.
       */
      public final boolean removeUpdates(Bundle bundle, IPositionListener listener)
        throws RemoteException
      {
        Parcel data;
        Parcel reply;
        boolean flag;
        int i;
        data = Parcel.obtain();
        reply = Parcel.obtain();
        flag = true;
        try {
          data.writeInterfaceToken("com.here.services.location.internal.IPositioningClient");
          if (bundle != null)
          {
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          IBinder listenerBinder = null;
          if (listener != null) {
            listenerBinder = listener.asBinder();
          }
          data.writeStrongBinder(listenerBinder);
          IBinder remote = this.remote;
          if (!remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
            return Stub.getDefaultImpl().removeUpdates(bundle, listener);
          }

          reply.readException();
          i = reply.readInt();
          if (i != 0) {
            return flag;
          }
          flag = false;
          return flag;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Sends code 1 with an optional Bundle and the listener binder. A true result comes from a
       * nonzero reply int written by the service's requestUpdates.
       */
      public final boolean requestUpdates(Bundle bundle, IPositionListener listener)
        throws RemoteException
      {
        Parcel data;
        Parcel reply;
        boolean flag;
        int i;
        data = Parcel.obtain();
        reply = Parcel.obtain();
        flag = true;
        try {
          data.writeInterfaceToken("com.here.services.location.internal.IPositioningClient");
          if (bundle != null)
          {
            data.writeInt(1);
            bundle.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          IBinder listenerBinder = null;
          if (listener != null) {
            listenerBinder = listener.asBinder();
          }
          data.writeStrongBinder(listenerBinder);
          IBinder remote = this.remote;
          if (!remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
            return Stub.getDefaultImpl().requestUpdates(bundle, listener);
          }

          reply.readException();
          i = reply.readInt();
          if (i != 0) {
            return flag;
          }
          flag = false;
          return flag;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * The boolean is sent as int 1 or 0 after the provider string, and Stub reads them back in
       * that order.
       */
      public final void setProviderEnabled(String provider, boolean enabled)
        throws RemoteException
      {
        Parcel data;
        Parcel reply;
        data = Parcel.obtain();
        reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.here.services.location.internal.IPositioningClient");
          data.writeString(provider);
          int i;
          if (enabled) {
            i = 1;
          } else {
            i = 0;
          }
          data.writeInt(i);
          IBinder remote = this.remote;
          if (!remote.transact(9, data, reply, 0))
          {
            IPositioningClient defaultImpl = Stub.getDefaultImpl();
            if (defaultImpl != null)
            {
              Stub.getDefaultImpl().setProviderEnabled(provider, enabled);
              return;
            }
          }
          reply.readException();
          return;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Sent one-way with no reply parcel, so an exception inside the service's stopUpdates is not
       * reported back to the caller.
       */
      public final void stopUpdates()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.here.services.location.internal.IPositioningClient");
          IBinder remote = this.remote;
          if (!remote.transact(8, data, null, 1))
          {
            IPositioningClient defaultImpl = Stub.getDefaultImpl();
            if (defaultImpl != null) {
              Stub.getDefaultImpl().stopUpdates();
              return;
            }
          }
          return;
        } finally {
          data.recycle();
        }
      }
      
      /**
       * One-way like stopUpdates; the null-safe binder conversion mirrors registerListener.
       */
      public final void unregisterListener(IPositionListener listener)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.here.services.location.internal.IPositioningClient");
          IBinder listenerBinder = null;
          if (listener != null) {
            listenerBinder = listener.asBinder();
          }
          data.writeStrongBinder(listenerBinder);
          IBinder remote = this.remote;
          if (!remote.transact(6, data, null, 1))
          {
            IPositioningClient defaultImpl = Stub.getDefaultImpl();
            if (defaultImpl != null) {
              Stub.getDefaultImpl().unregisterListener(listener);
              return;
            }
          }
          return;
        } finally {
          data.recycle();
        }
      }
    }
  }
}
