/*
 * A station query over a set of area ids, whose path() hands stations/by_area to the base Request;
 * the set is stored as given, not copied.
 */
package transit.mobility.client.api.core;

import umclient.Request;

import java.util.Set;

/** Stations in one or more areas. */
public class AreaSearchRequest extends Request {
    public final Set<String> areaIds;

    public AreaSearchRequest(String serverUrl, String appId, String appKey, Set<String> areaIds) {
        super(serverUrl, appId, appKey);
        this.areaIds = areaIds;
    }

    @Override
    protected String path() {
        return "stations/by_area";
    }
}
