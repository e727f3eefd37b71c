/*
 * Converts a multi-board payload into lists of SDK stations with departure boards and SDK
 * transports, building each element through its Impl wrapper, and exposes them read-only. equals
 * and hashCode compare both lists. toSdkResult hands the adapter to the static converter set by
 * setResultConverter.
 */
package com.nokia.maps.urbanmobility;

import umclient.model.MultiBoardPayload;
import transit.mobility.client.api.core.model.StationWithBoardData;
import urban.mobility.sdk.client.api.model.TransportData;

import com.here.android.mpa.urbanmobility.MultiBoardResult;
import com.here.android.mpa.urbanmobility.StationWithDepartureBoard;
import com.here.android.mpa.urbanmobility.Transport;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MultiBoardResultAdapter {
    static {
        ClassRegistry.register(MultiBoardResult.class);
    }

    private static ImplConverter<MultiBoardResult, MultiBoardResultAdapter> converter;

    private List<StationWithDepartureBoard> stations;
    private Collection<Transport> transports;

    /**
     * Each station and transport is converted eagerly here. An empty input uses the shared
     * immutable empty list instead of allocating one.
     */
    protected MultiBoardResultAdapter(final MultiBoardPayload multiBoardPayload) {
        List<StationWithBoardData> sbdList = Collections.unmodifiableList(multiBoardPayload.stations);
        if (sbdList.isEmpty()) {
            this.stations = Collections.emptyList();
        } else {
            this.stations = new ArrayList<>(sbdList.size());
            for (StationWithBoardData stationWithBoardData : sbdList) {
                // Payload order is kept, one SDK station per payload entry.
                this.stations.add(StationWithDepartureBoardImpl.toStationWithDepartureBoard(new StationWithDepartureBoardImpl(stationWithBoardData)));
            }
        }

        Collection<TransportData> tdList = Collections.unmodifiableCollection(multiBoardPayload.transports);
        if (tdList.isEmpty()) {
            this.transports = Collections.emptyList();
        } else {
            this.transports = new ArrayList<>(tdList.size());
            for (TransportData transportData : tdList) {
                this.transports.add(TransportImpl.unwrap(new TransportImpl(transportData)));
            }
        }
    }

    /**
     * A null adapter maps to null; otherwise setResultConverter must already have run.
     */
    static MultiBoardResult toSdkResult(MultiBoardResultAdapter multiBoardResult) {
        if (multiBoardResult != null) {
            return MultiBoardResultAdapter.converter.convert(multiBoardResult);
        } else {
            return null;
        }
    }

    public static void setResultConverter(ImplConverter<MultiBoardResult, MultiBoardResultAdapter> resultConverter) {
        converter = resultConverter;
    }

    public Collection<StationWithDepartureBoard> getStations() {
        // Callers get read-only views over the internal lists, not copies.
        return Collections.unmodifiableList(this.stations);
    }

    public Collection<Transport> getTransports() {
        return Collections.unmodifiableCollection(this.transports);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && MultiBoardResultAdapter.class == o.getClass()) {
            MultiBoardResultAdapter that = (MultiBoardResultAdapter) o;
            return this.stations.equals(that.stations) && this.transports.equals(that.transports);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // For example, stations hash 2 and transports hash 5 give 31*2+5 = 67.
        int result = 31 * this.stations.hashCode() + this.transports.hashCode();
        return result;
    }
}
