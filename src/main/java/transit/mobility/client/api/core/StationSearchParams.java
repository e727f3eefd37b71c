package transit.mobility.client.api.core;

import umclient.Request;

/** A station search that takes a result count and a radius. */
public abstract class StationSearchParams extends Request {
    public Integer maxResults;
    public Integer radius;

    protected StationSearchParams(String serverUrl, String appId, String appKey) {
        super(serverUrl, appId, appKey);
    }
}
