/*
 * Wraps an OperatorImpl and keeps it only for equality and hashing. The static block gives
 * OperatorImpl a converter that makes a new Operator on each call.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.OperatorImpl;

/** A transit operator. */
public final class Operator {
    final OperatorImpl impl;

    static {
        OperatorImpl.setConverter(new ImplConverter<Operator, OperatorImpl>() {
            @Override
            public Operator convert(OperatorImpl impl) {
                return new Operator(impl);
            }
        });
    }

    Operator(OperatorImpl impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && impl.equals(((Operator) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
