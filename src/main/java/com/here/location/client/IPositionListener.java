/*
 * Defines the Binder contract through which a positioning service pushes location fixes, option
 * changes and request failures to a client. Stub receives transactions and unpacks them into calls
 * on the local implementation. Proxy packs the same calls into Parcels and sends them one-way to a
 * remote Stub. Codes 1, 2 and 3 map to onLocation, onRequestFailed and onOptionsChanged. Each
 * nullable argument is preceded by an int marker, 1 for present and 0 for null, so both sides must
 * keep the same order.
 */
package com.here.location.client;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.here.posclient.UpdateOptions;
import com.here.services.common.RequestError;

public abstract interface IPositionListener
  extends IInterface
{
  public abstract void onLocation(Location location)
    throws RemoteException;
  
  public abstract void onOptionsChanged(UpdateOptions oldOptions, UpdateOptions newOptions)
    throws RemoteException;
  
  public abstract void onRequestFailed(RequestError error)
    throws RemoteException;

  public static abstract class Stub extends Binder implements IPositionListener {

    public Stub()
    {
      // Registering the descriptor lets queryLocalInterface in asInterface find this object when
      // caller and Stub share a process.
      attachInterface(this, "com.here.services.location.internal.PositionListener");
    }

    public static IPositionListener getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Returns null for a null binder and the Stub itself when the binder is local and of this
     * type. Otherwise it wraps the binder in a Proxy that forwards over Binder.
     */
    public static IPositionListener asInterface(IBinder binder)
    {
      IInterface localInterface;

      if (binder == null)
        return null;
      else
      {
        localInterface = binder.queryLocalInterface("com.here.services.location.internal.PositionListener");

        if ((localInterface != null) && ((localInterface instanceof IPositionListener)))
          return (IPositionListener)localInterface;
        else
          return new Proxy(binder);
      }
    }

    /**
     * Codes 1 to 3 check the interface token before reading arguments. They write no reply data
     * because Proxy sends these calls one-way.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      Location location;
      UpdateOptions options = null;
      RequestError error = null;
      UpdateOptions fromoption = null;

      if ((code != 1) && (code != 2)) {
        if (code != 3)
        {
          // This code is answered with the descriptor string alone, the same reply
          // IPositioningClient.Stub gives for IBinder.INTERFACE_TRANSACTION. Any other unknown
          // code goes to Binder's default handling.
          if (code != 1598968902) {
            return super.onTransact(code, data, reply, flags);
          } else {
            reply.writeString("com.here.services.location.internal.PositionListener");
            return true;
          }
        } else {
          data.enforceInterface("com.here.services.location.internal.PositionListener");
          // Arguments are read in the order Proxy.onOptionsChanged wrote them: old options first,
          // then new, each after its presence marker.
          if (data.readInt() != 0)
            fromoption = UpdateOptions.CREATOR.createFromParcel(data);
          if (data.readInt() != 0)
            options = UpdateOptions.CREATOR.createFromParcel(data);

          onOptionsChanged(fromoption, options);

          return true;
        }
      }
      else
      {
        data.enforceInterface("com.here.services.location.internal.PositionListener");

        if (code == 1) {
          if (data.readInt() != 0) {
            location = Location.CREATOR.createFromParcel(data);
            onLocation(location);
          } else {
            location = null;
            onLocation(location);
          }
        } else {
          if (data.readInt() != 0)
            error = RequestError.CREATOR.createFromParcel(data);

          onRequestFailed(error);
        }
        return true;
      }
    }

    static final class Proxy
      implements IPositionListener
    {
      /**
       * Used only as a fallback, when transact returns false and this field is non-null.
       */
      public static IPositionListener sDefaultImpl;
      private IBinder remote;
      
      Proxy(IBinder binder)
      {
        this.remote = binder;
      }
      
      public final IBinder asBinder()
      {
        return this.remote;
      }
      
      public final void onLocation(Location location)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.here.services.location.internal.PositionListener");
          if (location != null)
          {
            data.writeInt(1);
            location.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Flag 1 (IBinder.FLAG_ONEWAY) sends without waiting, so reply is null. If transact
          // returns false, the remote did not handle the code, and the call is then repeated on
          // the default implementation if one exists.
          if (!this.remote.transact(1, data, null, 1)) {
            if (Stub.getDefaultImpl() != null)
              Stub.getDefaultImpl().onLocation(location);
          }
          return;
        } finally {
          data.recycle();
        }
      }
      
      public final void onOptionsChanged(UpdateOptions oldOptions, UpdateOptions newOptions)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.here.services.location.internal.PositionListener");
          if (oldOptions != null)
          {
            data.writeInt(1);
            oldOptions.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }

          if (newOptions != null)
          {
            data.writeInt(1);
            newOptions.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }

          // Code 3 matches the options branch in Stub.onTransact, not the order in which the
          // interface declares its methods.
          if (!this.remote.transact(3, data, null, 1)) {
            if (Stub.getDefaultImpl() != null)
              Stub.getDefaultImpl().onOptionsChanged(oldOptions, newOptions);
          }
          return;
        } finally {
          data.recycle();
        }
      }
      
      public final void onRequestFailed(RequestError error)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.here.services.location.internal.PositionListener");

          if (error != null)
          {
            data.writeInt(1);
            error.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }

          if (!this.remote.transact(2, data, null, 1)) {
            if (Stub.getDefaultImpl() != null)
              Stub.getDefaultImpl().onRequestFailed(error);
          }
          return;
        } finally {
          data.recycle();
        }
      }
    }
  }
}
