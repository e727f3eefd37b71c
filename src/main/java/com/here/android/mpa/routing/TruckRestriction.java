/*
 * Wraps an impl object describing one truck restriction and maps the integer codes of its kind,
 * hazardous-goods class, trailer type and weather onto enums. Each getter and has-check forwards
 * to the impl. The static block gives the impl class a converter that builds wrappers, the only
 * caller of the private constructor. Each enum lookup scans its constants for a matching code and
 * falls back to NONE.
 */
package com.here.android.mpa.routing;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.TruckRestrictionImpl;
import com.nokia.maps.annotation.HybridPlus;

/** One restriction for trucks on a road: its kind and the limit or goods it concerns. */
@HybridPlus
public class TruckRestriction {

    static {
        // Only a converter is registered here, with no getter from wrapper back to impl.
        TruckRestrictionImpl.setWrapperFactory(new ImplConverter<TruckRestriction, TruckRestrictionImpl>() {
            @Override
            public TruckRestriction convert(TruckRestrictionImpl impl) {
                return new TruckRestriction(impl);
            }
        });
    }

    /** The kind of restriction; getValue() gives its limit (centimetres, kilograms or a count). */
    public enum Type {
        /**
         * The ids run 0 to 9 with no gaps; fromId depends on each being unique.
         */
        NONE(0), HEIGHT(1), WIDTH(2), LENGTH(3), WEIGHT(4), WEIGHT_PER_AXLE(5), AXLE_COUNT(6),
        TRAILER_COUNT(7), HAZARDOUS_GOODS(8), TRUCKS_FORBIDDEN(9);

        private final int id;

        Type(int id) {
            this.id = id;
        }

        /**
         * Linear scan over values(); for example fromId(4) returns WEIGHT, while an unknown code
         * such as 12 returns NONE, the same as code 0, so the two cases cannot be told apart
         * afterwards.
         */
        public static Type fromId(int id) {
            for (Type type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return NONE;
        }
    }

    /** The class of hazardous goods a restriction concerns. */
    public enum HazMat {
        NONE(0), EXPLOSIVE(1), GAS(2), FLAMMABLE(3), COMBUSTIBLE(4), ORGANIC(5), POISON(6), RADIOACTIVE(7),
        CORROSIVE(8), POISONOUS_INHALATION(9), HARMFUL_TO_WATER(10), OTHER(11);

        private final int value;

        HazMat(int value) {
            this.value = value;
        }

        /**
         * Codes 0 to 11 map to constants; fromValue(3) gives FLAMMABLE, and any number outside
         * that range gives NONE.
         */
        public static HazMat fromValue(int value) {
            for (HazMat hazMat : values()) {
                if (hazMat.value == value) {
                    return hazMat;
                }
            }
            return NONE;
        }
    }

    /** The kind of trailer a restriction concerns. */
    public enum TrailerType {
        NONE(0), SEMI_TRAILER(1), FULL_TRAILER(2), MULTIPLE_TRAILERS(3);

        private final int value;

        TrailerType(int value) {
            this.value = value;
        }

        /**
         * Codes 0 to 3; for example fromValue(2) gives FULL_TRAILER, and fromValue(9) gives NONE.
         */
        public static TrailerType fromValue(int value) {
            for (TrailerType trailerType : values()) {
                if (trailerType.value == value) {
                    return trailerType;
                }
            }
            return NONE;
        }
    }

    /** The weather in which a restriction holds. */
    public enum WeatherType {
        NONE(0), RAIN(1), SNOW(2), FOG(3);

        private final int value;

        WeatherType(int value) {
            this.value = value;
        }

        /**
         * Codes 0 to 3; fromValue(1) gives RAIN, and any code outside the range gives NONE.
         */
        public static WeatherType fromValue(int value) {
            for (WeatherType weatherType : values()) {
                if (weatherType.value == value) {
                    return weatherType;
                }
            }
            return NONE;
        }
    }

    private final TruckRestrictionImpl impl;

    private TruckRestriction(TruckRestrictionImpl impl) {
        this.impl = impl;
    }

    public Type getType() {
        return impl.getType();
    }

    public HazMat getHazMat() {
        return impl.getHazMat();
    }

    public TrailerType getTrailerType() {
        return impl.getTrailerType();
    }

    public WeatherType getWeatherType() {
        return impl.getWeatherType();
    }

    public int getValue() {
        return impl.getValue();
    }

    /**
     * The four has-checks come straight from the impl, each paired with the getter of the same
     * name.
     */
    public boolean hasHazMat() {
        return impl.hasHazMat();
    }

    public boolean hasTrailerType() {
        return impl.hasTrailerType();
    }

    public boolean hasValue() {
        return impl.hasValue();
    }

    public boolean hasWeatherType() {
        return impl.hasWeatherType();
    }

    @Override
    public boolean equals(Object o) {
        // Equal when the impls are equal; hashCode uses the same impl to stay consistent.
        return o instanceof TruckRestriction && impl.equals(((TruckRestriction) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
