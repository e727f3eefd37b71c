/*
 * Copies one TransportData record into an immutable value. Absent optional fields get defaults:
 * empty strings, black colours, priority 0 and type UNKNOWN. The operator is converted into a
 * public Operator only when the record has one, and otherwise stays null. Both availability fields
 * pass through FeatureAvailabilityMapper. equals and hashCode cover all ten fields and handle a
 * null operator. unwrap builds the public Transport through the factory set by setWrapperFactory.
 */
package com.nokia.maps.urbanmobility;

import android.graphics.Color;

import urban.mobility.sdk.client.api.model.TransportData;

import com.here.android.mpa.urbanmobility.FeatureAvailability;
import com.here.android.mpa.urbanmobility.Operator;
import com.here.android.mpa.urbanmobility.Transport;
import com.here.android.mpa.urbanmobility.TransportType;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

public class TransportImpl {

    static {
        ClassRegistry.register(Transport.class);
    }

    private String name;
    private String code;
    private Operator operator;
    private FeatureAvailability availability;
    private FeatureAvailability secondaryAvailability;
    private int color;
    private int textColor;
    private int priority;
    private String label;
    private TransportType type;
    /**
     * Static and shared. It stays null until setWrapperFactory runs, and unwrap needs it for any
     * non-null impl.
     */
    private static ImplConverter<Transport, TransportImpl> wrapperFactory;

    /**
     * A null impl gives null without touching the factory.
     */
    static Transport unwrap(TransportImpl impl) {
        Transport result = null;
        if (impl != null) {
            result = wrapperFactory.create(impl);
        }

        return result;
    }

    public static void setWrapperFactory(ImplConverter<Transport, TransportImpl> factory) {
        wrapperFactory = factory;
    }

    public TransportImpl(TransportData data) {
        // orElse replaces an absent value with the default, so name, code and label are never read
        // from the record as missing.
        name = data.name.orElse("");
        code = data.code.orElse("");
        // With no operator in the record the field stays null, and equals, hashCode and
        // getOperator carry that null through.
        if (data.operator.isPresent()) {
            operator = OperatorImpl.unwrap(new OperatorImpl(data.operator.get()));
        }
        availability = FeatureAvailabilityMapper
                .toFeatureAvailability(data.availability);
        secondaryAvailability = FeatureAvailabilityMapper
                .toFeatureAvailability(data.secondaryAvailability);
        // colors fall back to opaque black
        color = data.color.orElse(Color.BLACK);
        // The text colour uses the same opaque-black default as the line colour.
        textColor = data.textColor.orElse(Color.BLACK);
        // A missing priority becomes 0.
        priority = data.priority.orElse(0);
        label = data.label.orElse("");
        // A missing type becomes UNKNOWN rather than being passed to the mapper.
        type = data.type.isPresent() ? TransportTypeMapper.toSdkTransportType(data.type.get()) : TransportType.UNKNOWN;
    }

    public FeatureAvailability getAvailability() {
        return availability;
    }

    public FeatureAvailability getSecondaryAvailability() {
        return secondaryAvailability;
    }

    public int getColor() {
        return color;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        Class<?> c = o.getClass();

        if (TransportImpl.class != c) {
            return false;
        }

        TransportImpl other = (TransportImpl) o;

        // Requires the exact class and every field equal. The operator comparison treats two null
        // operators as equal and one null operator as unequal, and both enum-typed values are
        // compared by identity.
        return (name.equals(other.name) &&
                code.equals(other.code) &&
                availability.equals(other.availability) &&
                secondaryAvailability.equals(other.secondaryAvailability) &&
                (operator != null ? operator.equals(other.operator) : other.operator == null) &&
                color == other.color &&
                textColor == other.textColor &&
                priority == other.priority &&
                label.equals(other.label) &&
                type == other.type);
    }

    public Operator getOperator() {
        return operator;
    }

    public int getPriority() {
        return priority;
    }

    public int getTextColor() {
        return textColor;
    }

    @Override
    public int hashCode() {
        // Fields are combined in a fixed order with a multiplier of 31. A null operator
        // contributes 0 at its step, so equal transports with no operator still hash alike.
        int result = name.hashCode();
        result = 31 * result + code.hashCode();
        result = 31 * result + (operator != null ? operator.hashCode() : 0);
        result = 31 * result + availability.hashCode();
        result = 31 * result + secondaryAvailability.hashCode();
        result = 31 * result + color;
        result = 31 * result + textColor;
        result = 31 * result + priority;
        result = 31 * result + label.hashCode();
        result = 31 * result + type.hashCode();
        return result;
    }

    public String getLabel() {
        return label;
    }

    public TransportType getType() {
        return type;
    }
}
