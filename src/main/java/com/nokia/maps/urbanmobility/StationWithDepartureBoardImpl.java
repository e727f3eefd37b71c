/*
 * Extends the station implementation with a departure board. The superclass builds the station
 * part from the same data record, and the board is converted from the record's departureBoard into
 * its public type. A separate static converter, installed by setConverter, makes public
 * StationWithDepartureBoard objects. equals and hashCode add the board to the superclass versions.
 */
package com.nokia.maps.urbanmobility;

import transit.mobility.client.api.core.model.StationWithBoardData;

import com.here.android.mpa.urbanmobility.DepartureBoard;
import com.here.android.mpa.urbanmobility.StationWithDepartureBoard;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

/**
 * ImplClass for class StationWithDepartureBoard add implementation
 */
public class StationWithDepartureBoardImpl extends StationImpl {

    private DepartureBoard departureBoard;

    private static ImplConverter<StationWithDepartureBoard, StationWithDepartureBoardImpl> converter;

    static {
        ClassRegistry.register(StationWithDepartureBoard.class);
    }

    /**
     * @hide
     */
    protected StationWithDepartureBoardImpl(StationWithBoardData departureStationData) {
        super(departureStationData);
        // The board is treated as mandatory: it is converted without a presence check and
        // dereferenced in equals and hashCode.
        this.departureBoard = DepartureBoardImpl.toDepartureBoard(
                new DepartureBoardImpl(departureStationData.departureBoard));
    }

    static StationWithDepartureBoard toStationWithDepartureBoard(StationWithDepartureBoardImpl impl) {
        return impl != null ? converter.convert(impl) : null;
    }

    /**
     * Sets converter to StationWithDepartureBoardImpl object.
     *
     * @param departureStationImplConverter The converter.
     */
    public static void setConverter(ImplConverter<StationWithDepartureBoard, StationWithDepartureBoardImpl> departureStationImplConverter) {
        converter = departureStationImplConverter;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class check, so a plain StationImpl never equals this subclass, whatever the
        // superclass equals would say.
        if (obj != null && StationWithDepartureBoardImpl.class == obj.getClass()) {
            StationWithDepartureBoardImpl other = (StationWithDepartureBoardImpl) obj;
            return super.equals(other) && departureBoard.equals(other.departureBoard);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Starts from the station hash, so objects with equal stations and equal boards hash
        // alike, matching equals.
        int result = super.hashCode();
        result = 31 * result + departureBoard.hashCode();
        return result;
    }

    /**
     * @returns DepartureBoard of the station.
     */
    public DepartureBoard getDepartureBoard() {
        return departureBoard;
    }
}
