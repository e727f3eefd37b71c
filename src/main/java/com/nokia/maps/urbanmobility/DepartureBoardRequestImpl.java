/*
 * Request for a departure board near a coordinate: the constructor builds a DepartureBoardQuery
 * from the culture, market, date string, the position's latitude and longitude and a type string,
 * and hands it to the base request together with the listener. The setters write straight into
 * that query, so it holds whatever value was set last. When a response arrives, convertResult
 * passes the parsed board data to parseDepartureBoard, which converts it, records whether any
 * departure carries real-time info and returns the public board. reportMetrics records a
 * departure-board event with the real-time flag false and the second flag true.
 */
package com.nokia.maps.urbanmobility;

import umclient.ArgumentChecks;
import urban.transit.service.api.client.DepartureBoardQuery;
import umclient.RequestHandler;
import urban.transit.service.api.client.model.DepartureBoardData;
import umclient.model.GeoPointData;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.Departure;
import com.here.android.mpa.urbanmobility.DepartureBoard;
import com.here.android.mpa.urbanmobility.DepartureBoardRequest;
import com.here.android.mpa.urbanmobility.RequestManager;
import com.here.android.mpa.urbanmobility.TransportType;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.Date;
import java.util.EnumSet;

public class DepartureBoardRequestImpl extends AbstractUrbanRequest {
    public DepartureBoardRequestImpl(String culture, String market, String date,
                                     GeoCoordinate position,
                                     String type,
                                     RequestManager.ResponseListener<DepartureBoard> listener) {
        // position is dereferenced here for its latitude and longitude, so a null position throws.
        super(46, new DepartureBoardQuery(culture, market, date, new GeoPointData(position.getLatitude(), position.getLongitude()), type), listener);

    }
    /**
     * Null until setDepartureBoardRequestFactory installs it; toDepartureBoardRequest needs it for
     * any non-null argument.
     */
    private static ImplConverter<DepartureBoardRequest, DepartureBoardRequestImpl> departureBoardRequestFactory;

    static {
        ClassRegistry.register(DepartureBoardRequest.class);
    }

    /**
     * Returns the public wrapper created by the converter, or null for a null implementation.
     */
    public static DepartureBoardRequest toDepartureBoardRequest(DepartureBoardRequestImpl departureBoardRequestImpl) {
        return (departureBoardRequestImpl != null) ? departureBoardRequestFactory.convert(departureBoardRequestImpl) : null;
    }

    public static void setDepartureBoardRequestFactory(ImplConverter<DepartureBoardRequest, DepartureBoardRequestImpl> converter) {
        departureBoardRequestFactory = converter;
    }

    protected DepartureBoard parseDepartureBoard(DepartureBoardData sdkDepartureBoard) {
        DepartureBoardImpl departureBoard = new DepartureBoardImpl(sdkDepartureBoard);
        boolean hasRealTimeInfo = false;
        // Stops at the first departure with real-time info; a board with no departures reports
        // false.
        for(Departure departure : departureBoard.getDepartures()) {
            if(null != departure.getRealTimeInfo()) {
                hasRealTimeInfo = true;
                break;
            }
        }
        com.nokia.maps.AnalyticsManager.getTracker().trackDepartureBoardRequest(hasRealTimeInfo,
                false);

        return DepartureBoardImpl.toDepartureBoard(departureBoard);
    }

    @Override
    public void setMaxResults(int maxDepartures) {
        final DepartureBoardQuery umReq = (DepartureBoardQuery) super.request;

        ArgumentChecks.requirePositive(maxDepartures, "Max departures should be greater than zero.");

        // The value is assigned only after requirePositive has returned.
        umReq.maxDepartures = maxDepartures;
    }

    /**
     * @param time the new departure time to set; null means the current time
     */
    public void setDepartureTime(Date time) {
        final DepartureBoardQuery umReq = (DepartureBoardQuery) super.request;
        // A null time is replaced by the moment of this call, not the moment the request is sent.
        umReq.time = (time == null) ? new Date() : time;

    }

    /**
     * Sets the acceptable public transport types.
     *
     * @param types the transport types to set
     */
    public void setTransportTypes(EnumSet<TransportType> types) {
        final DepartureBoardQuery umReq = (DepartureBoardQuery) super.request;
        // The EnumSet is translated by TransportTypeMapper into the transport type form the query
        // holds.
        umReq.transportTypes = TransportTypeMapper.toUmTransportTypes(types);
    }

    public void setRealTimeFilter(boolean realTimeFilter) {
        final DepartureBoardQuery umReq = (DepartureBoardQuery) super.request;
        umReq.realTimeFilter = realTimeFilter;
    }

    @Override
    protected RequestHandler<DepartureBoardData, DepartureBoardQuery> createParser() {
        return new RequestHandler.DepartureBoardHandler();
    }

    @Override
    protected Object convertResult(Object result) {
        return parseDepartureBoard((DepartureBoardData) result);
    }

    public void setIncludeRealTime(boolean includeRealTime){
        final DepartureBoardQuery umReq = (DepartureBoardQuery) super.request;
        umReq.includeRealTime = includeRealTime;
    }

    @Override
    protected void reportMetrics() {
        com.nokia.maps.AnalyticsManager.getTracker().trackDepartureBoardRequest(
                false,
                true);
    }
}
