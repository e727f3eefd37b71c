package com.here.android.mpa.isoline;

import com.nokia.maps.annotation.HybridPlus;

/**
 * Describes error values associated with isoline calculation
 */
@HybridPlus
public enum IsolineError {
    /**
     * Isoline calculation completed with no error.
     */
    NONE(0),
    /**
     * Unknown/unspecified isoline calculation error.
     */
    UNKNOWN(1),
    /**
     * Not enough memory to perform isoline calculation.
     */
    OUT_OF_MEMORY(2),
    /**
     * Invalid request parameters
     */
    INVALID_PARAMETERS(3),
    /**
     * Internal service implementation error.
     */
    INVALID_OPERATION(4),
    /**
     * Involved road network graph data is disconnected
     */
    GRAPH_DISCONNECTED(5),
    /**
     * The isoline calculation was cancelled using IsolineRouter.cancel().
     */
    ROUTING_CANCELLED(6),
    /**
     * The application's credentials used for authentication have been rejected or
     * the application does not hold sufficient rights to use the service or an
     * error is detected with the server
     * that handles require parameters for authentication.
     */
    INVALID_CREDENTIALS(7),
    /**
     * The requested operation is not allowed with the prevailing credentials,
     * e.g. applying offline maps with credentials,
     * which only allow online requests.
     */
    OPERATION_NOT_ALLOWED(8),
    /**
     * No network connectivity (or no route)
     */
    NO_CONNECTIVITY(9),
    /**
     * Map detail level required for maneuver calculation is unavailable.
     */
    INSUFFICIENT_MAP_DATA(10),
    /**
     * Unable to connect to the isoline calculation service.
     */
    NETWORK_COMMUNICATION(11),
    /**
     * The map data version does not allow to calculate an  routes.
     */
    UNSUPPORTED_MAP_VERSION(122);
    /**
     * The ID, not the ordinal, identifies an error. The IDs are not contiguous:
     * UNSUPPORTED_MAP_VERSION is 122, right after 11.
     */
    private int m_val;

    IsolineError(int val) {
        m_val = val;
    }

    /**
     * Method for creating an enum out of a corresponding integer ID. If an ID matching the
     * defined enum cannot be found this method returns the UNKNOWN value instead of throwing an
     * exception.
     *
     * @param id The ID identifying the enum value.
     * @return Returns the enum value matching the given ID, if none found, returns
     * {@link #UNKNOWN}.
     */
    public static IsolineError fromId(int id) {
        // This is a linear scan in declaration order and the first match wins, so IDs must stay
        // unique.
        for (IsolineError v : values()) {
            if (v.value() == id) {
                return v;
            }
        }
        // Any unmatched ID, negative ones included, lands here, so a caller cannot tell ID 1 apart
        // from an unrecognised ID.
        return UNKNOWN;
    }

    /**
     * Obtains the numeric ID of this enum.
     *
     * @return The numeric ID of this enum value.
     */
    public final int value() {
        return m_val;
    }
}
