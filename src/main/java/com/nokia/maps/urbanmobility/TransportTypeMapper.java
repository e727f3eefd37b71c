/*
 * Converts transport categories between the SDK TransportType enum, the client TransportKind enum
 * and the SDK TransitType constants. The two enum switches map matching names one-to-one.
 * toUmTransportTypes applies toUmTransportType to every member of a set, and
 * MultiBoardRequestAdapter uses it to fill its request's transport filter. fromTransitType
 * collapses the wider TransitType list onto TransportType, with UNKNOWN for anything it does not
 * test.
 */
package com.nokia.maps.urbanmobility;

import umclient.TransportKind;

import com.here.android.mpa.common.TransitType;
import com.here.android.mpa.urbanmobility.TransportType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;

public class TransportTypeMapper {

    /**
     * Starts from null, so a type without a case here, such as WALK, yields null. A null argument
     * throws NullPointerException from the enum switch.
     */
    public static TransportKind toUmTransportType(TransportType transportType) {
        TransportKind result = null;

        switch (transportType) {
            case AERIAL:
                result = TransportKind.AERIAL;
                break;
            case BUS:
                result = TransportKind.BUS;
                break;
            case BUS_RAPID:
                result = TransportKind.BUS_RAPID;
                break;
            case FLIGHT:
                result = TransportKind.FLIGHT;
                break;
            case ORDERED_SERVICES_OR_TAXI:
                result = TransportKind.ORDERED_SERVICES_OR_TAXI;
                break;
            case RAIL_INCLINED:
                result = TransportKind.RAIL_INCLINED;
                break;
            case RAIL_MONORAIL:
                result = TransportKind.RAIL_MONORAIL;
                break;
            case RAIL_TRAM:
                result = TransportKind.RAIL_TRAM;
                break;
            case RAIL_UNDEGROUND_OR_SUBWAY:
                result = TransportKind.RAIL_UNDEGROUND_OR_SUBWAY;
                break;
            case TRAIN_CITY:
                result = TransportKind.TRAIN_CITY;
                break;
            case TRAIN_HIGH_SPEED:
                result = TransportKind.TRAIN_HIGH_SPEED;
                break;
            case TRAIN_INTERCITY:
                result = TransportKind.TRAIN_INTERCITY;
                break;
            case TRAIN_INTERREGIONAL_AND_FAST:
                result = TransportKind.TRAIN_INTERREGIONAL_AND_FAST;
                break;
            case TRAIN_REGIONAL_AND_OTHER:
                result = TransportKind.TRAIN_REGIONAL_AND_OTHER;
                break;
            case UNKNOWN:
                result = TransportKind.UNKNOWN;
                break;
            case WATER_BOAT_OR_FERRYS:
                result = TransportKind.WATER_BOAT_OR_FERRYS;
                break;
        }

        return result;
    }

    public static TransportType toSdkTransportType(TransportKind transportKind) {
        // Starts from UNKNOWN, so a kind without a case maps to UNKNOWN rather than null. WALK has
        // a case in this direction, unlike in toUmTransportType.
        TransportType result = TransportType.UNKNOWN;

        switch (transportKind) {
            case AERIAL:
                result = TransportType.AERIAL;
                break;
            case BUS:
                result = TransportType.BUS;
                break;
            case BUS_RAPID:
                result = TransportType.BUS_RAPID;
                break;
            case FLIGHT:
                result = TransportType.FLIGHT;
                break;
            case ORDERED_SERVICES_OR_TAXI:
                result = TransportType.ORDERED_SERVICES_OR_TAXI;
                break;
            case RAIL_INCLINED:
                result = TransportType.RAIL_INCLINED;
                break;
            case RAIL_MONORAIL:
                result = TransportType.RAIL_MONORAIL;
                break;
            case RAIL_TRAM:
                result = TransportType.RAIL_TRAM;
                break;
            case RAIL_UNDEGROUND_OR_SUBWAY:
                result = TransportType.RAIL_UNDEGROUND_OR_SUBWAY;
                break;
            case TRAIN_CITY:
                result = TransportType.TRAIN_CITY;
                break;
            case TRAIN_HIGH_SPEED:
                result = TransportType.TRAIN_HIGH_SPEED;
                break;
            case TRAIN_INTERCITY:
                result = TransportType.TRAIN_INTERCITY;
                break;
            case TRAIN_INTERREGIONAL_AND_FAST:
                result = TransportType.TRAIN_INTERREGIONAL_AND_FAST;
                break;
            case TRAIN_REGIONAL_AND_OTHER:
                result = TransportType.TRAIN_REGIONAL_AND_OTHER;
                break;
            case UNKNOWN:
                result = TransportType.UNKNOWN;
                break;
            case WATER_BOAT_OR_FERRYS:
                result = TransportType.WATER_BOAT_OR_FERRYS;
                break;
            case WALK:
                result = TransportType.WALK;
                break;
        }

        return result;
    }

    /**
     * Compares by reference, so a null argument falls through to UNKNOWN. Several transit types
     * share a result: BUS_EXPRESS and BUS_INTERCITY both give BUS_RAPID. RAIL_REGIONAL gives
     * TRAIN_CITY, while TRAIN_REGIONAL gives TRAIN_REGIONAL_AND_OTHER.
     */
    public static TransportType fromTransitType(TransitType transitType) {
        if (TransitType.AERIAL == transitType) {
            return TransportType.AERIAL;
        } else if (TransitType.BUS_PUBLIC == transitType) {
            return TransportType.BUS;
        } else if (TransitType.BUS_EXPRESS == transitType || TransitType.BUS_INTERCITY == transitType) {
            return TransportType.BUS_RAPID;
        } else if (TransitType.RAIL_LIGHT == transitType) {
            return TransportType.RAIL_TRAM;
        } else if (TransitType.RAIL_METRO == transitType) {
            return TransportType.RAIL_UNDEGROUND_OR_SUBWAY;
        } else if (TransitType.RAIL_REGIONAL == transitType) {
            return TransportType.TRAIN_CITY;
        } else if (TransitType.TRAIN_REGIONAL == transitType) {
            return TransportType.TRAIN_REGIONAL_AND_OTHER;
        } else if (TransitType.TRAIN_INTERCITY == transitType) {
            return TransportType.TRAIN_INTERCITY;
        } else if (TransitType.TRAIN_HIGH_SPEED == transitType) {
            return TransportType.TRAIN_HIGH_SPEED;
        } else if (TransitType.MONORAIL == transitType) {
            return TransportType.RAIL_MONORAIL;
        } else if (TransitType.INCLINED == transitType) {
            return TransportType.RAIL_INCLINED;
        } else if (TransitType.WATER == transitType) {
            return TransportType.WATER_BOAT_OR_FERRYS;
        } else if (TransitType.AIRLINE == transitType) {
            return TransportType.FLIGHT;
        } else if (TransitType.TRAIN_INTERREGIONAL_AND_FAST == transitType) {
            return TransportType.TRAIN_INTERREGIONAL_AND_FAST;
        } else if (TransitType.ORDERED_SERVICES_OR_TAXI == transitType) {
            return TransportType.ORDERED_SERVICES_OR_TAXI;
        }

        // Reached by any transit type not tested above, including null.
        return TransportType.UNKNOWN;
    }
    
    /**
     * A null set gives null, so an absent filter stays absent, and an empty set gives an empty
     * list. Elements are read in EnumSet declaration order and each goes through
     * toUmTransportType, so a type that maps to null adds a null entry.
     */
    public static Collection<TransportKind> toUmTransportTypes(EnumSet<TransportType> transportTypes) {
        Collection<TransportKind> umTransportTypes = null;

        if (transportTypes != null) {
            umTransportTypes = new ArrayList<TransportKind>();
            for (TransportType transportType : transportTypes) {
                umTransportTypes.add(toUmTransportType(transportType));
            }
        }

        return umTransportTypes;
    }
}
