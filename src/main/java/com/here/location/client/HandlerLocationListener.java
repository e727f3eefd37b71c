/*
 * Adapts LocationClient.LocationListener2 callbacks to a services LocationListener. Each callback
 * is re-posted through a Handler, so the wrapped listener runs on the thread whose Looper was
 * current when this object was built. Option changes are first turned into an OptionsChange and
 * dropped when it reports nothing changed or removed.
 */
package com.here.location.client;

import android.location.Location;
import android.os.Handler;

import com.here.posclient.UpdateOptions;
import com.here.services.common.RequestError;
import com.here.services.location.LocationListener;
import com.here.services.location.OptionsChange;

public final class HandlerLocationListener
  implements LocationClient.LocationListener2
{
  /**
   * The no-argument Handler binds to the constructing thread's Looper, so this object must be
   * created on a thread that has one.
   */
  private final Handler handler = new Handler();
  final LocationListener listener;
  
  public HandlerLocationListener(LocationListener listener)
  {
    this.listener = listener;
  }

  public final void onLocation(final Location location) {
    handler.post(new Runnable() {
      public final void run() {
        listener.onLocationChanged(location);
      }
    });
  }

  public final void onOptionsChanged(final UpdateOptions oldOptions, final UpdateOptions newOptions) {
    final OptionsChange options = new OptionsChange(oldOptions, newOptions);
    // Only notify when the comparison found a difference
    boolean optionsChanged = !options.changed.isEmpty() || !options.removed.isEmpty();

    if (optionsChanged) {
      handler.post(new Runnable() {
        public final void run() {
          listener.onOptionsChanged(options);
        }
      });
    }
  }

  public final void onRequestFailed(final RequestError error) {
    handler.post(new Runnable() {
      public final void run() {
        listener.onLocationRequestFailed(error);
      }
    });
  }
}
