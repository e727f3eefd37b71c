/*
 * Holds the UpdateOptions for a location request, filled with fixed defaults at construction and
 * adjusted through setters. toBundle packs them into a Bundle under the key
 * com.here.posclient.UpdateOptions. isSameAs compares two instances field by field.
 */
package com.here.location.client;

import android.os.Bundle;

import com.here.posclient.UpdateOptions;

public class LocationRequestOptions
{
  protected UpdateOptions options;
  
  /**
   * Sets interval 900000, fastest interval 1000, duration 12, min time 148, timeout 0 and m to
   * false; all other fields keep UpdateOptions' own defaults.
   */
  public LocationRequestOptions()
  {
    UpdateOptions defaults = new UpdateOptions();
    defaults.m = false;
    defaults.setInterval(900000L);
    defaults.setFastestInterval(1000L);
    defaults.setDuration(12L);
    defaults.setMinTime(148L);
    defaults.setTimeout(0L);
    this.options = defaults;
  }
  
  /**
   * Returns true only when other and its options are non-null and all sixteen listed fields are
   * equal by ==. A null other, or a null other.options, yields false.
   */
  protected final boolean isSameAs(LocationRequestOptions other)
  {
      boolean same = false;
      if (other != null) {
          if (other.options != null && 
                  (options.m == other.options.m)
                  &&
                   (options.n == other.options.n)
                  &&
                   (options.a == other.options.a)
                  &&
                   (options.b == other.options.b)
                  &&
                   (options.c == other.options.c)
                  &&
                   (options.d == other.options.d)
                  &&
                   (options.e == other.options.e)
                  &&
                   (options.f == other.options.f)
                  &&
                   (options.o == other.options.o)
                  &&
                   (options.p == other.options.p)
                  &&
                   (options.g == other.options.g)
                  &&
                   (options.h == other.options.h)
                  &&
                   (options.i == other.options.i)
                  &&
                   (options.j == other.options.j)
                  &&
                   (options.k == other.options.k)
                  &&
                   (options.l == other.options.l))
          {
              same = true;
          }
      }

      return same;
  }
  
  protected final Bundle toBundle()
  {
    UpdateOptions updateOptions = this.options;
    Bundle bundle = new Bundle();
    bundle.putParcelable("com.here.posclient.UpdateOptions", updateOptions);
    return bundle;
  }

  protected final void setDuration(long duration) { options.setDuration(duration); }

  /**
   * Negative values are clamped to 0, so setFastestInterval(-5) stores 0; setDuration, setMinTime
   * and setTimeout pass their values through unclamped.
   */
  public final void setFastestInterval(long fastestInterval) { options.setFastestInterval(Math.max(0L, fastestInterval)); }

  public final void setInterval(long interval) {
    options.setInterval(Math.max(0L, interval));
  }

  protected final void setMinTime(long minTime) {
    options.setMinTime(minTime);
  }

  protected final void setTimeout(long timeout) {
    options.setTimeout(timeout);
  }
}
