/*
 * A station search around a centre point, taking its count and radius from StationSearchParams,
 * whose path() gives stations/by_geocoord to the base Request.
 */
package transit.mobility.client.api.core;

import umclient.model.GeoPointData;

/** Stations around a point. */
public class CoordinateSearchRequest extends StationSearchParams {
    public final GeoPointData center;

    public CoordinateSearchRequest(String serverUrl, String appId, String appKey, GeoPointData center) {
        super(serverUrl, appId, appKey);
        this.center = center;
    }

    @Override
    protected String path() {
        return "stations/by_geocoord";
    }
}
