/*
 * Exposes a LocationClient through the ClientConnection interface. connect is passed straight
 * through, and the client's connection events are relayed to a ClientConnection.Callback tagged
 * with LocationServices.API.
 */
package com.here.location.client;

import com.here.services.connection.ClientConnection;
import com.here.services.connection.ServiceConnector;
import com.here.services.location.LocationServices;

public final class LocationClientAdapter
  implements ClientConnection
{
  public final LocationClient client;
  
  public LocationClientAdapter(LocationClient client)
  {
    this.client = client;
  }
  
  public final void connect()
  {
    this.client.connect();
  }
  
  /**
   * Wraps callback in a ServiceConnector.ConnectionCallback so each connection, suspension or
   * disconnection event reaches it with LocationServices.API as the identifier.
   */
  public final void setCallback(final ClientConnection.Callback callback)
  {
    this.client.addConnectionCallback(new ServiceConnector.ConnectionCallback()
    {
      public final void onConnected()
      {
        callback.onConnected(LocationServices.API);
      }
      
      public final void onConnectionSuspended()
      {
        callback.onConnectionSuspended(LocationServices.API);
      }
      
      public final void onDisconnected()
      {
        callback.onDisconnected(LocationServices.API);
      }
    });
  }
}
