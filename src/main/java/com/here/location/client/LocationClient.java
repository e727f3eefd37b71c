/*
 * Declares the client-side positioning API on top of ServiceConnector. It covers reading the last
 * location and state, registering a LocationListener2, requesting updates with
 * LocationRequestOptions and starting updates for a Feature. LocationListener2 receives fixes, old
 * and new UpdateOptions, and request failures; HandlerLocationListener implements it by posting
 * each call to a Handler.
 */
package com.here.location.client;

import android.location.Location;

import com.here.posclient.UpdateOptions;
import com.here.posclient.Feature;
import com.here.services.common.RequestError;
import com.here.services.connection.ServiceConnector;

public interface LocationClient
  extends ServiceConnector
{
  public abstract Location getLastLocation();
  
  public abstract int getState();
  
  public abstract void registerListener(LocationListener2 listener);
  
  public abstract boolean requestUpdates(LocationRequestOptions options, LocationListener2 listener);
  
  public abstract void startUpdates(Feature config, boolean enabled);
  
  public static abstract interface LocationListener2
  {
    public abstract void onLocation(Location location);
    
    public abstract void onOptionsChanged(UpdateOptions oldOptions, UpdateOptions newOptions);
    
    public abstract void onRequestFailed(RequestError error);
  }
}
