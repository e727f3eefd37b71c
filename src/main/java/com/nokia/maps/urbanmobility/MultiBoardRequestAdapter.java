/*
 * Builds a multi-board departure request, either around a coordinate or for a set of provider ids,
 * and turns its parsed payload into an SDK MultiBoardResult. Setters write straight into the
 * request data held by the base class, with counts and radius checked first, so they must run
 * before the request is executed. On success buildResult scans the departures for real-time
 * information and reports that to MetricsReporter; on error reportMetrics sends a different flag
 * pair. toSdkRequest relies on the static converter installed by setRequestConverter.
 */
package com.nokia.maps.urbanmobility;

import umclient.ArgumentChecks;
import umclient.MultiBoardRequestData;
import umclient.RequestHandler;
import umclient.model.GeoPointData;
import umclient.model.MultiBoardPayload;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.Departure;
import com.here.android.mpa.urbanmobility.MultiBoardRequest;
import com.here.android.mpa.urbanmobility.MultiBoardResult;
import com.here.android.mpa.urbanmobility.RequestManager;
import com.here.android.mpa.urbanmobility.StationWithDepartureBoard;
import com.here.android.mpa.urbanmobility.TransportType;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.MetricsReporter;

import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

public class MultiBoardRequestAdapter extends AbstractUrbanRequest {

    static {
        ClassRegistry.register(MultiBoardRequest.class);
    }

    private static ImplConverter<MultiBoardRequest, MultiBoardRequestAdapter> converter;

    public MultiBoardRequestAdapter(String searchStringOrId, 
                                    String additionalParam, 
                                    String locale,
                                    GeoCoordinate coords, 
                                    RequestManager.ResponseListener <MultiBoardResult> listener) {
        // Only the latitude and longitude of coords are sent; its altitude is dropped. The value
        // 46 is passed as the single request type checked before the request starts.
        super(46, new MultiBoardRequestData(searchStringOrId, additionalParam, locale, new GeoPointData(coords.getLatitude(), coords.getLongitude())), listener);
    }

    public MultiBoardRequestAdapter(String searchStringOrId, 
                                          String additionalParam, 
                                          String locale,
                                          Set<String> providerIds,
                                          RequestManager.ResponseListener <MultiBoardResult> listener) {
        // Variant scoped by provider ids instead of a location.
        super(46, new MultiBoardRequestData(searchStringOrId, additionalParam, locale, providerIds), listener);
    }
    
    public static MultiBoardRequest toSdkRequest(MultiBoardRequestAdapter request) {
        if (request != null) {
            return MultiBoardRequestAdapter.converter.convert(request);
        } else {
            return null;
        }
    }
    
    public static void setRequestConverter(ImplConverter<MultiBoardRequest, MultiBoardRequestAdapter> converter) {
        MultiBoardRequestAdapter.converter = converter;
    }
    
    @Override
    protected void reportMetrics() {
        // Error path: first flag false, second true, the reverse of the pairing used by the
        // success report in buildResult.
        MetricsReporter.getInstance().report(false, true);
    }

    @Override
    public void setMaxResults(int maxStations) {
        // The cast relies on the base class holding the MultiBoardRequestData built in the
        // constructors; the check runs before the field is written.
        MultiBoardRequestData data = (MultiBoardRequestData) this.request;
        ArgumentChecks.requirePositive(maxStations, "Max stations should be greater that zero.");
        data.maxStations = maxStations;
    }

    @Override
    protected RequestHandler<MultiBoardPayload, MultiBoardRequestData> createParser() {
        return new RequestHandler.Default();
    }

    @Override
    protected Object convertResult(Object result) {
        // The cast matches the MultiBoardPayload type produced by the parser from createParser.
        return buildResult((MultiBoardPayload) result);
    }

    protected MultiBoardResult buildResult(MultiBoardPayload parseResult) {
        MultiBoardResultAdapter payload = new MultiBoardResultAdapter(parseResult);

        // Report whether any departure carries real-time information.
        boolean realTimeUsed = false;

        // Both loops stop at the first departure whose real-time info is non-null. A result with
        // no real-time info therefore scans every departure of every station.
        for (Iterator<StationWithDepartureBoard> stationIterator = payload.getStations().iterator(); !realTimeUsed && stationIterator.hasNext(); ) {
            StationWithDepartureBoard station = stationIterator.next();
            Iterator<Departure> departureIterator = station.getDepartureBoard().getDepartures().iterator();

            while (!realTimeUsed && departureIterator.hasNext()) {
                Departure departure = departureIterator.next();
                realTimeUsed = departure.getRealTimeInfo() != null;
            }
        }

        MetricsReporter.getInstance().report(realTimeUsed, false);
        return MultiBoardResultAdapter.toSdkResult(payload);
    }
    
    public void setMaxDepartures(int maxDepartures) {
        MultiBoardRequestData data = (MultiBoardRequestData) this.request;
        ArgumentChecks.requirePositive(maxDepartures, "Max departures should be greater that zero.");

        data.maxDepartures = maxDepartures;
    }

    /**
     * A null time is replaced by the current time at the moment of this call, not at execution.
     */
    public void setDepartureTime(Date departureTime) {
        ((MultiBoardRequestData) this.request).departureTime = departureTime != null ? departureTime : new Date();
    }
    
    /**
     * A null set passes through as a null collection; see TransportTypeMapper.toUmTransportTypes.
     */
    public void setTransportTypes(EnumSet<TransportType> transportTypes) {
        ((MultiBoardRequestData) this.request).transportTypes = TransportTypeMapper.toUmTransportTypes(transportTypes);
    }

    public void setIncludeRealTime(boolean withRealTime) {
        ((MultiBoardRequestData) this.request).includeRealTime = withRealTime;
    }

    public void setRadius(int radius) {
        MultiBoardRequestData data = (MultiBoardRequestData) this.request;
        // Zero is accepted here, unlike the station and departure counts, which must be positive.
        ArgumentChecks.requireNonNegative(radius, "Radius can't be negative.");
        data.radius = radius;
    }
}
