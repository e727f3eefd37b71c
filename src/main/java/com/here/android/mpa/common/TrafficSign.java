package com.here.android.mpa.common;

import com.nokia.maps.annotation.HybridPlus;
import com.nokia.maps.annotation.HybridPlusNative;

import java.util.EnumSet;

@HybridPlus
public final class TrafficSign {

    /**
     * Category of a supported traffic sign
     */
    @HybridPlus
    public enum Category {
        /**
         * The constructor maps raw ints with values()[n], so each constant's value must equal its
         * position; reordering or inserting a constant changes the mapping.
         */
        UNDEFINED(0),
        REGULATORY_SIGN(1),
        INFORMATIVE_SIGN(2),
        WARNING_SIGN(3);

        public final int value() {
            return this.value;
        }

        private int value;

        Category(int val) {
            this.value = val;
        }
    }

    /**
     * Subcategory of a supported traffic sign
     */
    @HybridPlus
    public enum SubCategory {
        UNDEFINED(0),
        PRIORITY_SIGN(1);

        public final int value() {
            return this.value;
        }

        private int value;

        SubCategory(int val) {
            this.value = val;
        }
    }

    /**
     * Defines location of the sign
     */
    @HybridPlus
    public enum Location {
        UNDEFINED(0),
        RIGHT(1),
        LEFT(2),
        OVERHEAD(3);

        public final int value() {
            return this.value;
        }

        private int value;

        Location(int val) {
            this.value = val;
        }
    }

    /**
     * Defines direction of the sign
     */
    @HybridPlus
    public enum Direction {
        UNDEFINED(0),
        POSITIVE(1),
        NEGATIVE(2),
        BOTH(3);

        public final int value() {
            return this.value;
        }

        private int value;

        Direction(int val) {
            this.value = val;
        }
    }

    /**
     * Defines set of the transport types
     */
    @HybridPlus
    public enum TransportType {
        /**
         * Bit flags, one bit per type, so a set can be packed into one int such as TRUCK | BUS =
         * 5.
         */
        NONE(0),
        TRUCK(1 << 0),
        HEAVY_TRUCK(1 << 1),
        BUS(1 << 2),
        AUTO_TRAILER(1 << 3),
        MOTORHOME(1 << 4),
        MOTORCYCLE(1 << 5);

        public final int value() {
            return value;
        }

        private int value;

        TransportType(int val) {
            this.value = val;
        }

        /**
         * Converts int value to TransportType
         *
         * @param val TransportType related value
         * @return Relevant instance of TransportType, NONE for unknown values
         */
        /*package*/
        static TransportType fromValue(int val) {
            // Only single-bit values map to a type; a combined value such as 3, or any unknown
            // value, becomes NONE.
            switch (val) {
                case 1:
                    return TransportType.TRUCK;
                case 2:
                    return TransportType.HEAVY_TRUCK;
                case 4:
                    return TransportType.BUS;
                case 8:
                    return TransportType.AUTO_TRAILER;
                case 16:
                    return TransportType.MOTORHOME;
                case 32:
                    return TransportType.MOTORCYCLE;
                default:
                    return TransportType.NONE;
            }
        }
    }

    /**
     * Identifies weather condition affecting the sign
     */
    @HybridPlus
    public enum WeatherAffects {
        UNDEFINED(0),
        RAIN(1),
        SNOW(2),
        FOG(3);

        public final int value() {
            return this.value;
        }

        private int value;

        WeatherAffects(int val) {
            this.value = val;
        }
    }

    /**
     * The coordinate of the sign
     */
    public final GeoCoordinate coordinate;

    /**
     * Identifies type of the sign within the high level
     * category (category, subcategory, location, direction)
     */
    public final int type;

    /**
     * Category of the sign.
     * Values: UNDEFINED, REGULATORY_SIGN, INFORMATIVE_SIGN, WARNING_SIGN
     */
    public final Category category;

    /**
     * SubCategory of the sign.
     * Values: UNDEFINED, PRIORITY_SIGN
     */
    public final SubCategory subCategory;

    /**
     * Location of the sign.
     * Values: UNDEFINED, OVERHEAD, LEFT, RIGHT
     */
    public final Location location;

    /**
     * Direction of the sign.
     * Values: UNDEFINED, POSITIVE, NEGATIVE, BOTH (on positive and negative directions)
     */
    public final Direction direction;

    /**
     * Subtype of the sign.
     */
    public final int subType;

    /**
     * Indicates the applicable vehicle transport types to the sign
     * Values:  none, truck, heavy truck, bus, auto trailer, motorhome, motorcycle
     */
    public final EnumSet<TransportType> applicableForTransportTypes;

    /**
     * Identifies weather condition affecting the sign
     * Values:  undefined, rain, snow, fog
     */
    public final WeatherAffects weatherAffects;

    /**
     * Value associated with the sign.
     */
    public final String signValue;

    /**
     * Time interval in which the sign is valid.
     */
    public final String validityTime;

    /**
     * Road stretch covered by the sign.
     */
    public final String duration;

    /**
     * Distance before the sign at which to show the pre-warning.
     */
    public final String preWarning;

    /**
     * The ints arrive as raw codes and are turned into enum constants here; a code outside an
     * enum's range throws ArrayIndexOutOfBoundsException.
     */
    @HybridPlusNative
    public TrafficSign(GeoCoordinate coordinate, int type, int category, int subCategory, int location,
                       int direction, int subType, int[] applicableForTransportTypes,
                       int weatherAffects, String signValue,
                       String duration, String preWarning, String validityTime) {

        this.coordinate = coordinate;
        this.type = type;
        // The code indexes by position, so 0 gives UNDEFINED and 4 or above throws.
        this.category = Category.values()[category];
        this.subCategory = SubCategory.values()[subCategory];
        this.location = Location.values()[location];
        this.direction = Direction.values()[direction];
        this.subType = subType;
        // Each array entry is converted on its own. Duplicates collapse, unknown codes add NONE,
        // and an empty array gives an empty set rather than {NONE}.
        EnumSet<TransportType> mySet = EnumSet.noneOf(TransportType.class);
        for (int transportType : applicableForTransportTypes) {
            mySet.add(TransportType.fromValue(transportType));
        }
        this.applicableForTransportTypes = mySet;
        // The same positional lookup applies, so values 0 to 3 map to UNDEFINED through FOG.
        this.weatherAffects = WeatherAffects.values()[weatherAffects];
        this.signValue = signValue;
        this.validityTime = validityTime;
        this.duration = duration;
        this.preWarning = preWarning;
    }
}
