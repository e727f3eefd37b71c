/*
 * Builds a city coverage request and turns its response into the public result type. The
 * constructor packs format, language, service URL and a China flag into a CityCoverageRequestData
 * held by the base class, and each setter writes one optional filter into that same object. The
 * parser from createParser yields a CityCoverageResponse, which convertResult casts and
 * createResult wraps in a CityCoverageResultImpl. unwrap needs this class's accessor to be set
 * first, and createResult needs the accessor on CityCoverageResultImpl.
 */
package com.nokia.maps.urbanmobility;

import umclient.ArgumentChecks;
import mobility.transit.sdk.client.api.CityCoverageRequestData;
import umclient.RequestHandler;
import umclient.RequestHandler.CityCoverageHandler;
import mobility.transit.sdk.client.api.model.CityCoverageResponse;
import umclient.model.GeoPointData;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.CityCoverageRequest;
import com.here.android.mpa.urbanmobility.CityCoverageResult;
import com.here.android.mpa.urbanmobility.RequestManager;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.MapsEngine;
import com.nokia.maps.MetricsTracker;
import com.nokia.maps.ClassRegistry;

import java.util.Date;
import java.util.Locale;

public class CityCoverageRequestImpl extends AbstractUrbanRequest {

    static {
        ClassRegistry.register(CityCoverageRequest.class);
    }

    public CityCoverageRequestImpl(String responseFormat, String language, String serviceUrl, RequestManager.ResponseListener<CityCoverageResult> listener) {
        // The flag is true only when MapsEngine reports the same ISO3 country code as
        // Locale.CHINA. It is read once here, so a later country change does not affect this
        // request.
        super(48, new CityCoverageRequestData(
                responseFormat, language, serviceUrl,
                MapsEngine.getIso3CountryCode().equals(Locale.CHINA.getISO3Country())), listener);
    }


    public static CityCoverageRequest unwrap(CityCoverageRequestImpl request) {
        // A null request returns null without touching the accessor. Any other value needs
        // setAccessor to have run first, because until then the static field is null.
        return request == null ? null : accessor.convert(request);
    }

    /**
     * Sets the ImplConverter instance.
     *
     * @param arg the ImplConverter instance
     */
    public static void setAccessor(ImplConverter<CityCoverageRequest, CityCoverageRequestImpl> arg) {
        accessor = arg;
    }

    protected CityCoverageResult createResult(CityCoverageResponse response) {
        MetricsTracker.getInstance().trackCityCoverage(false);
        return CityCoverageResultImpl.unwrap(new CityCoverageResultImpl(response));
    }

    @Override
    protected Object convertResult(Object data) {
        // The cast assumes the data came from the parser built by createParser; any other type
        // throws ClassCastException.
        return createResult((CityCoverageResponse) data);
    }


    @Override
    protected RequestHandler<CityCoverageResponse, CityCoverageRequestData> createParser() {
        return new CityCoverageHandler();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMaxResults(int maxResults) {
        CityCoverageRequestData data = ((CityCoverageRequestData)this.request);
        Integer value = Integer.valueOf(maxResults);
        // If the check rejects the value by throwing, the assignment below is skipped and the
        // earlier maxResults stays.
        ArgumentChecks.requirePositive(value, "Max results should be greater that zero.");
        data.maxResults = value;
    }

    /**
     * A null coordinate clears the filter. Otherwise only latitude and longitude are copied into a
     * new GeoPointData, so any altitude is dropped.
     */
    public void setCoordinate(GeoCoordinate coord) {
        ((CityCoverageRequestData)request).coordinate =  coord != null ? new GeoPointData (coord.getLatitude(), coord.getLongitude()) : null;
    }

    /**
     * Null clears the update mode; NEW and UPDATED map to the modes with the same names.
     */
    public void setUpdateType (CityCoverageRequest.UpdateType ut) {
        CityCoverageRequestData.UpdateMode updateMode;
        if (ut != null) {
            switch (ut) {
                case NEW:
                    updateMode = CityCoverageRequestData.UpdateMode.NEW;
                    break;
                case UPDATED:
                    updateMode = CityCoverageRequestData.UpdateMode.UPDATED;
                    break;
                // Every UpdateType constant other than NEW and UPDATED maps to ALL.
                default:
                    updateMode = CityCoverageRequestData.UpdateMode.ALL;
            }
        } else {
            updateMode = null;
        }
         ((CityCoverageRequestData)request).updateMode = updateMode;
    }

    /**
     * The caller's Date object itself is stored, so changing it afterwards also changes the
     * request.
     */
    public void setDate(Date date) {
        ((CityCoverageRequestData)request).date = date;
    }

    public void setRadius (int radius) {
        Integer value = Integer.valueOf(radius);
        // Zero passes here, unlike maxResults and nearbyMax, which must be greater than zero.
        ArgumentChecks.requireNonNegative(value, "Radius can't be negative.");

        ((CityCoverageRequestData)request).radius = value;
    }

    public void setNearbyMax (int nearbyMax) {
        Integer value = Integer.valueOf(nearbyMax);
        ArgumentChecks.requirePositive(value, "Nearby max should be greater that zero.");

        ((CityCoverageRequestData)request).nearbyMax = value;
    }

    @Override
    protected void reportMetrics() {
        // Records the city coverage metric with true, while createResult records it with false
        // when it builds a result.
        MetricsTracker.getInstance().trackCityCoverage(true);
    }

    private static ImplConverter<CityCoverageRequest, CityCoverageRequestImpl> accessor;
}
