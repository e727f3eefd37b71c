/*
 * Gives Java access to one native truck restriction that is addressed by nativeptr. Each getter
 * fetches the restriction again through TruckEngine.restriction(nativeptr) and maps the raw int it
 * returns onto a public enum with fromId or fromValue. A static factory set through
 * setWrapperFactory turns impls into public TruckRestriction objects, both one at a time and for
 * whole lists, so it has to be set before any non-null impl is wrapped. finalize frees the native
 * object when the pointer is non-zero.
 */
package com.nokia.maps;

import com.here.android.mpa.routing.TruckRestriction;
import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.annotation.HybridPlusNative;

import java.util.ArrayList;
import java.util.List;

@HybridPlus
public class TruckRestrictionImpl extends BaseNativeObject {
    static {
        // Runs once, when this class is initialized, and hands the public class to ClassRegistry.
        ClassRegistry.register(TruckRestriction.class);
    }

    private static ImplConverter<TruckRestriction, TruckRestrictionImpl>
            wrapperFactory;

    @HybridPlusNative
    TruckRestrictionImpl(long nativeptr) {
        this.nativeptr = nativeptr;
    }

    /**
     * A null impl returns null without touching the factory. A non-null impl needs
     * setWrapperFactory to have run first, or the call throws NullPointerException.
     */
    static TruckRestriction wrapImpl(TruckRestrictionImpl impl) {
        if (impl != null) {
            return wrapperFactory.create(impl);
        }
        return null;
    }

    public static void setWrapperFactory(
            ImplConverter<TruckRestriction, TruckRestrictionImpl>
                    factory) {
        wrapperFactory = factory;
    }

    /**
     * The result keeps the order and size of data, and a null entry stays a null element. A null
     * data list throws NullPointerException.
     */
    static List<TruckRestriction> create(List<TruckRestrictionImpl> data) {
        final List<TruckRestriction> truckRestriction = new ArrayList<>(data.size());
        for (final TruckRestrictionImpl truckRestrictionImpl : data) {
            truckRestriction.add(wrapImpl(truckRestrictionImpl));
        }
        return truckRestriction;
    }

    @Override
    protected void finalize() {
        // A zero pointer means there is nothing to free, so destroyNative is skipped.
        if (nativeptr != 0) {
            destroyNative();
        }
    }

    private TruckRestrictionImpl() {
    }

    public TruckRestriction.Type getType() {
        return TruckRestriction.Type.fromId(getTypeNative());
    }

    public TruckRestriction.HazMat getHazMat() {
        return TruckRestriction.HazMat.fromValue(getHazMatNative());
    }

    public TruckRestriction.TrailerType getTrailerType() {
        return TruckRestriction.TrailerType.fromValue(getTrailerTypeNative());
    }

    public int getValue() {
        return getValueNative();
    }

    public TruckRestriction.WeatherType getWeatherType() {
        return TruckRestriction.WeatherType.fromValue(getWeatherTypeNative());
    }

    /**
     * hasHazMat, hasTrailerType and hasWeatherType compare the mapped enum with its NONE constant.
     * hasValue asks the native side directly rather than checking getValue.
     */
    public boolean hasHazMat() {
        return getHazMat() != TruckRestriction.HazMat.NONE;
    }

    public boolean hasTrailerType() {
        return getTrailerType() != TruckRestriction.TrailerType.NONE;
    }

    public boolean hasValue() {
        return hasValueNative();
    }

    public boolean hasWeatherType() {
        return getWeatherType() != TruckRestriction.WeatherType.NONE;
    }

    /**
     * Destroys the underlying native object.
     */
    private void destroyNative() {
        free(nativeptr);
    }

    /**
     * None of these helpers caches anything, so each call reads the native restriction as it is at
     * that moment.
     */
    private int getHazMatNative() {
        return TruckEngine.restriction(nativeptr).hazMat();
    }

    private int getTrailerTypeNative() {
        return TruckEngine.restriction(nativeptr).trailerType();
    }

    private int getTypeNative() {
        return TruckEngine.restriction(nativeptr).type();
    }

    private int getValueNative() {
        return TruckEngine.restriction(nativeptr).value();
    }

    private int getWeatherTypeNative() {
        return TruckEngine.restriction(nativeptr).weatherType();
    }

    private boolean hasValueNative() {
        return TruckEngine.restriction(nativeptr).hasValue();
    }
}
