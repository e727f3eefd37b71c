/*
 * A departure board query with two constructors: one sets a centre point and leaves providerIds
 * null, the other sets provider ids and leaves center null. Since both fields are final, exactly
 * one of them is non-null for the object's life. path() gives multiboard.
 */
package umclient;

import umclient.model.GeoPointData;

import java.util.Collection;
import java.util.Date;
import java.util.Set;

/** Departure boards of the stations around a point, or of the stations of some providers. */
public class MultiBoardRequestData extends Request {
    public final GeoPointData center;
    public final Set<String> providerIds;
    /**
     * The primitive limits start at 0, and includeRealTime at false, until they are set.
     */
    public int maxStations;
    public int maxDepartures;
    public int radius;
    public Date departureTime;
    public Collection<TransportKind> transportTypes;
    public boolean includeRealTime;

    public MultiBoardRequestData(String serverUrl, String appId, String appKey, GeoPointData center) {
        super(serverUrl, appId, appKey);
        this.center = center;
        this.providerIds = null;
    }

    public MultiBoardRequestData(String serverUrl, String appId, String appKey, Set<String> providerIds) {
        super(serverUrl, appId, appKey);
        this.center = null;
        this.providerIds = providerIds;
    }

    @Override
    protected String path() {
        return "multiboard";
    }
}
