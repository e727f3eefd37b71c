package transit.mobility.client.api.core;

import urban.transit.service.api.client.RouteOptions2;

/** Earlier or later routes of a search, named by its session id and page token. */
public class RouteRequest extends RouteOptions2 {
    public final String sessionId;
    public final String pageToken;
    public AllowedDirection allowedDirection;

    public RouteRequest(String serverUrl, String appId, String appKey, String sessionId, String pageToken) {
        super(serverUrl, appId, appKey, null, null);
        this.sessionId = sessionId;
        this.pageToken = pageToken;
    }

    public void setMaxResults(int maxResults) {
        setRouteCount(maxResults);
    }
}
