/*
 * Wraps a ParkingStageAdapter as one kind of ArrivalEntry, and equality and hashing go by the
 * adapter. The static block gives the adapter class a converter that makes a new ParkingStage on
 * each call. State names the parking step: parking, setup or wait.
 */
package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.ParkingStageAdapter;

/** A parking stage of an arrival. */
public final class ParkingStage implements ArrivalEntry {
    final ParkingStageAdapter impl;

    static {
        ParkingStageAdapter.setEventConverter(new ImplConverter<ParkingStage, ParkingStageAdapter>() {
            @Override
            public ParkingStage convert(ParkingStageAdapter impl) {
                return new ParkingStage(impl);
            }
        });
    }

    ParkingStage(ParkingStageAdapter impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && impl.equals(((ParkingStage) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    /** The stage of parking. */
    public enum State {
        PARKING, SETUP, WAIT
    }
}
