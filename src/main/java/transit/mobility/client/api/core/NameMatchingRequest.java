/*
 * A station search around a centre point for a name, taking its count and radius from
 * StationSearchParams, whose path() gives stations/by_name to the base Request.
 */
package transit.mobility.client.api.core;

import umclient.model.GeoPointData;

/** Stations around a point whose name matches a label. */
public class NameMatchingRequest extends StationSearchParams {
    public enum NameMatchMode {
        FUZZY, STRICT
    }

    public final GeoPointData center;
    public final String name;
    /**
     * Stays null unless it is set after construction.
     */
    public NameMatchMode mode;

    public NameMatchingRequest(String serverUrl, String appId, String appKey, GeoPointData center, String name) {
        super(serverUrl, appId, appKey);
        this.center = center;
        this.name = name;
    }

    @Override
    protected String path() {
        return "stations/by_name";
    }
}
