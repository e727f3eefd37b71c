/*
 * Translates a client coverage type into the public coverage type through one stateless switch.
 */
package com.nokia.maps.urbanmobility;

import urban.mobility.sdk.client.api.model.CoverageData;

import com.here.android.mpa.urbanmobility.CoverageType;

public class CoverageTypeMapper {

    /**
     * Matching values share the same name.
     */
    public static CoverageType toSdkCoverageType(CoverageData.Type type) {
        switch (type) {
            case TIMETABLE:
                return CoverageType.TIMETABLE;
            case REAL_TIME:
                return CoverageType.REAL_TIME;
            // Every other client constant becomes UNKNOWN; a null type throws at the switch.
            default:
                return CoverageType.UNKNOWN;
        }
    }
}
