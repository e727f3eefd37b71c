/*
 * Wraps an alert impl that supplies only identity: equals and hashCode both forward to it, and the
 * static block registers a converter that builds new Alert wrappers.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.AlertImpl;

/** A service alert. */
public final class Alert {
    final AlertImpl impl;

    static {
        AlertImpl.setConverter(new ImplConverter<Alert, AlertImpl>() {
            @Override
            public Alert convert(AlertImpl impl) {
                return new Alert(impl);
            }
        });
    }

    Alert(AlertImpl impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object o) {
        // Null and other classes are rejected before the cast; otherwise the impls decide.
        return o != null && o.getClass() == getClass() && impl.equals(((Alert) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
