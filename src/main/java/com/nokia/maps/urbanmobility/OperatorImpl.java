/*
 * Holds an operator's code and name, copied from the client's OperatorData, and turns itself into
 * the public Operator through a converter that outside code installs with setConverter before
 * unwrap is called. Equality and hashing both use the two strings.
 */
package com.nokia.maps.urbanmobility;

import mobility.transit.sdk.client.api.model.OperatorData;

import com.here.android.mpa.urbanmobility.Operator;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

/**
 * A transit operator read from OperatorData.
 */
public class OperatorImpl {

    static {
        ClassRegistry.register(Operator.class);
    }

    /**
     * One converter is shared by all instances.
     */
    private static ImplConverter<Operator, OperatorImpl> converter;

    private final String code;
    private final String name;

    public OperatorImpl(OperatorData data) {
        code = data.code;
        name = data.name;
    }

    static Operator unwrap(OperatorImpl impl) {
        // Null passes through as null; a non-null impl throws NullPointerException while no
        // converter is set.
        return impl != null ? converter.convert(impl) : null;
    }

    public static void setConverter(ImplConverter<Operator, OperatorImpl> operatorConverter) {
        converter = operatorConverter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || OperatorImpl.class != o.getClass()) {
            return false;
        }
        OperatorImpl that = (OperatorImpl) o;
        return code.equals(that.code) && name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // A code hash of 3 and a name hash of 5 give 31*3+5 = 98.
        return 31 * code.hashCode() + name.hashCode();
    }
}
