/*
 * A Place whose impl is a StationImpl, passed up to Place's constructor. The static block gives
 * StationImpl a converter that builds a plain Station on each call. StationWithDepartureBoard
 * extends this class.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.StationImpl;

/** A transit station. */
public class Station extends Place {
    static {
        StationImpl.setStationFactory(new ImplConverter<Station, StationImpl>() {
            @Override
            public Station convert(StationImpl impl) {
                return new Station(impl);
            }
        });
    }

    Station(StationImpl impl) {
        super(impl);
    }
}
