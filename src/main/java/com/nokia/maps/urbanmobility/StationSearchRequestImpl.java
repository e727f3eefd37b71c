package com.nokia.maps.urbanmobility;

import transit.mobility.client.api.core.AreaSearchRequest;
import umclient.ArgumentChecks;
import transit.mobility.client.api.core.CoordinateSearchRequest;
import transit.mobility.client.api.core.NameMatchingRequest;
import umclient.Request;
import umclient.RequestHandler;
import transit.mobility.client.api.core.StationSearchParams;
import umclient.model.GeoPointData;
import transit.mobility.client.api.core.model.OptionalValue;
import transit.mobility.client.api.core.model.StationSearchData;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.RequestManager;
import com.here.android.mpa.urbanmobility.StationSearchRequest;
import com.here.android.mpa.urbanmobility.StationSearchResult;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.Set;

/**
 * ImplClass for class StationSearchRequest add implementation
 */
public class StationSearchRequestImpl extends AbstractUrbanRequest {

    private static ImplConverter<StationSearchRequest, StationSearchRequestImpl> requestConverter;

    static {
        ClassRegistry.register(StationSearchRequest.class);
    }

    /**
     * StationSearchRequest constructor with near search area.
     * A non-empty label makes it a name based request.
     *
     * @param provider either id or URL.
     * @param modes Transport modes.
     * @param apiKey App id.
     * @param coordinate The search area as the circular area around the given GeoCoordinate.
     * @param label Name for a name based request.
     * @param listener ResponseListener object to receive completion callback.
     */
    public StationSearchRequestImpl(String provider, String modes, String apiKey, GeoCoordinate coordinate, String label,
                                    RequestManager.ResponseListener<StationSearchResult> listener) {
        // A null or empty label selects a coordinate search; any other label selects a name
        // matching request around the same point. Both branches read the coordinate, so it must
        // not be null.
        super(47, (label == null || label.isEmpty()) 
        		? new CoordinateSearchRequest(provider, modes, apiKey, new GeoPointData(coordinate.getLatitude(), coordinate.getLongitude()))
                : new NameMatchingRequest(provider, modes, apiKey, new GeoPointData(coordinate.getLatitude(), coordinate.getLongitude()), label),
              listener);
    }

    /**
     * StationSearchRequest constructor with area search.
     *
     * @param id either id or URL.
     * @param modes Transport modes.
     * @param serverUrl Server URL.
     * @param areaIds The search area that represents a geographical area in terms of one or more area IDs.
     * @param listener ResponseListener object to receive completion callback.
     */
    public StationSearchRequestImpl(String id, String modes, String serverUrl, Set<String> areaIds, RequestManager.ResponseListener<StationSearchResult> listener) {
        // Area search takes neither a coordinate nor a label, so name matching settings never
        // apply to it.
        super(47, new AreaSearchRequest(id, modes, serverUrl, areaIds), listener);
    }

    /**
     * The cast is null when the wrapped request is not of the asked type. Callers apply a setting
     * only when the result is present, so a setting that does not fit the request type is silently
     * ignored.
     */
    private <T extends Request> OptionalValue<T> castTo(Class<T> theClass) {
        T castRequest = theClass.isAssignableFrom(request.getClass()) ? theClass.cast(request) : null;
        return OptionalValue.of(castRequest);
    }

    public static StationSearchRequest toSearchRequest(StationSearchRequestImpl impl) {
        // A null impl maps to null. Any other impl needs setRequestConverter to have run first,
        // because the converter field starts out null.
        return impl != null ? requestConverter.convert(impl) : null;
    }

    /**
     * Sets converter to StationSearchRequestImpl object.
     *
     * @param converter The converter.
     */
    public static void setRequestConverter(ImplConverter<StationSearchRequest, StationSearchRequestImpl> converter) {
        requestConverter = converter;
    }

    /**
     * The request type picks which SearchController flag is toggled. Area requests fall through to
     * the general setEnabled.
     */
    private void applyMode(boolean enable) {
        if (request instanceof NameMatchingRequest) {
            com.nokia.maps.SearchController.getInstance().setNameMatchingEnabled(enable);
        } else if (request instanceof CoordinateSearchRequest) {
            com.nokia.maps.SearchController.getInstance().setCoordinateEnabled(enable);
        } else {
            com.nokia.maps.SearchController.getInstance().setEnabled(enable);
        }
    }

    /**
     * A null method yields a null mode. FUZZY and STRICT map one to one. Any other constant throws
     * rather than falling back silently.
     */
    private static NameMatchingRequest.NameMatchMode toMatchMode(StationSearchRequest.NameMatchingMethod matchingMethod) {

        NameMatchingRequest.NameMatchMode mode = null;
        if (StationSearchRequest.NameMatchingMethod.FUZZY == matchingMethod) {
            mode = NameMatchingRequest.NameMatchMode.FUZZY;
        } else if (StationSearchRequest.NameMatchingMethod.STRICT == matchingMethod) {
            mode = NameMatchingRequest.NameMatchMode.STRICT;
        } else if (matchingMethod != null){
            throw new RuntimeException("Unknown value for Station NameMatchingMethod: " + matchingMethod);
        }
        return mode;
    }

    @Override
    protected void reportMetrics() {
        // This enables the flag that parseResponse disables again, so the two calls form a pair
        // around one request.
        applyMode(true);
    }

    protected StationSearchResult parseResponse(StationSearchData responseData) {
        applyMode(false);
        return StationSearchResultImpl.toStationSearchResult(new StationSearchResultImpl(responseData));
    }

    /**
     * This applies only to requests that carry StationSearchParams. Zero or a negative count is
     * rejected before the field is written, so the old value stays.
     */
    @Override
    public void setMaxResults(int maxResults) {
        OptionalValue<StationSearchParams> params = castTo(StationSearchParams.class);
        if (params.isPresent()) {
            StationSearchParams searchParams = params.get();
            Integer value = maxResults;
            ArgumentChecks.checkPositive(value, "Max results number must be greater than 0.");
            searchParams.maxResults = value;
        }
    }

    /**
     * Zero is an accepted radius and a negative one throws. Requests without StationSearchParams
     * ignore the value.
     */
    public void setRadius(final int radius) {
        OptionalValue<StationSearchParams> params = castTo(StationSearchParams.class);
        if (params.isPresent()) {
            StationSearchParams searchParams = params.get();
            Integer value = radius;
            ArgumentChecks.checkNonNegative(value, "Radius can't be negative.");
            searchParams.radius = value;
        }
    }

    /**
     * This has effect only on name based requests. For coordinate and area searches the value is
     * dropped.
     */
    public void setNameMatchingMethod(StationSearchRequest.NameMatchingMethod value) {
        OptionalValue<NameMatchingRequest> nameRequest = castTo(NameMatchingRequest.class);
        if (nameRequest.isPresent()) {
            nameRequest.get().mode = toMatchMode(value);
        }
    }

    @Override
    protected RequestHandler<StationSearchData, Request> createParser() {
        return new RequestHandler.ResponseParser();
    }

    @Override
    protected Object convertResult(Object response) {
        return parseResponse((StationSearchData) response);
    }
}
