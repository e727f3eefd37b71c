/*
 * Sends its public fields to the "board" path through getUrl. Position and type are fixed at
 * construction. The primitive count and flags are always sent, as 0 or false when unset, while a
 * null time or transport list is left out.
 */
package urban.transit.service.api.client;

import umclient.Request;
import umclient.TransportKind;
import umclient.model.GeoPointData;

import java.util.Collection;
import java.util.Date;

/** Departures (of the given board type) at the station nearest to a position. */
public class DepartureBoardQuery extends Request {
    public final GeoPointData position;
    public final String type;
    public int maxDepartures;
    public Date time;
    public Collection<TransportKind> transportTypes;
    public boolean realTimeFilter;
    public boolean includeRealTime;

    public DepartureBoardQuery(String serverUrl, String appId, String appKey, GeoPointData position, String type) {
        super(serverUrl, appId, appKey);
        this.position = position;
        this.type = type;
    }

    @Override
    protected String path() {
        return "board";
    }
}
