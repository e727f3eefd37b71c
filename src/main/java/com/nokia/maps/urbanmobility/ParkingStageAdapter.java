/*
 * Copies a parking stage's state and duration from client data into a value object for the SDK
 * ParkingStage, converted through a static converter set by setEventConverter.
 */
package com.nokia.maps.urbanmobility;

import umclient.model.ParkingStageData;

import com.here.android.mpa.urbanmobility.ParkingStage;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

public final class ParkingStageAdapter {

    static {
        ClassRegistry.register(ParkingStage.class);
    }

    private static ImplConverter<ParkingStage, ParkingStageAdapter> converter;

    private ParkingStage.State state;
    private long duration;

    public ParkingStageAdapter(ParkingStageData parkingStageData) {
        // Maps the three client states one-to-one onto the SDK enum.
        switch (parkingStageData.state) {
            case PARKING:
                this.state = ParkingStage.State.PARKING;
                break;
            case SETUP:
                this.state = ParkingStage.State.SETUP;
                break;
            case WAIT:
                this.state = ParkingStage.State.WAIT;
                break;
        }

        this.duration = parkingStageData.duration;
    }

    /**
     * A null adapter maps to null without using the converter.
     */
    static ParkingStage toSdkEvent(ParkingStageAdapter eventAdapter) {
        if (eventAdapter != null) {
            return ParkingStageAdapter.converter.convert(eventAdapter);
        } else {
            return null;
        }
    }

    public static void setEventConverter(ImplConverter<ParkingStage, ParkingStageAdapter> eventConverter) {
        converter = eventConverter;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ParkingStageAdapter that = (ParkingStageAdapter) o;
            return this.state.equals(that.state) && this.duration == that.duration;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result = this.state.hashCode() * 31;
        // Folds the 64-bit duration into 32 bits the way Long.hashCode does. Duration 5 adds 5,
        // and duration 2^32 adds 1, because its high word is XORed into the low word.
        result = result + (int) (this.duration ^ this.duration >>> 32);
        return result;
    }
}
