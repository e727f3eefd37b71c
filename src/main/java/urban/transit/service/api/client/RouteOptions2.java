/*
 * Describes a route query from one point to another for the "route" path. getUrl sends every
 * public field, and the setters are plain assignments to those fields. The two points are fixed at
 * construction and sent as latitude,longitude pairs. Boxed options stay out of the URL while null,
 * whereas strictRouteCount is primitive and always goes out, as false by default.
 */
package urban.transit.service.api.client;

import umclient.Request;
import umclient.TransportKind;
import umclient.model.GeoPointData;
import urban.mobility.sdk.client.api.UrbanNative;

import java.util.Collection;
import java.util.Date;

/** A transit route query between two points; the setters write fields that getUrl sends. */
public class RouteOptions2 extends Request {
    public enum Scope {
        ALL
    }

    /** Which way a subsequent search pages from the earlier result. */
    public enum AllowedDirection {
        FORWARD, BACKWARD
    }

    public final GeoPointData from;
    public final GeoPointData to;
    public Boolean includeDetails;
    public Scope scope;
    public boolean strictRouteCount;
    public String units;
    public UrbanNative parkAndRide;
    public Collection<TransportKind> transportTypes;
    public Integer routeCount;
    public Integer walkTimeMultiplier;
    public Integer maxWalkDistance;
    public Integer maxChanges;
    public Date time;
    public Boolean arriveBy;

    public RouteOptions2(String serverUrl, String appId, String appKey, GeoPointData from, GeoPointData to) {
        super(serverUrl, appId, appKey);
        this.from = from;
        this.to = to;
    }

    @Override
    protected String path() {
        return "route";
    }

    /**
     * Takes a primitive, so this setter can set routeCount but cannot clear it back to null; for
     * that, assign the field directly.
     */
    public void setRouteCount(int routeCount) {
        this.routeCount = routeCount;
    }

    public void setWalkTimeMultiplier(Integer walkTimeMultiplier) {
        this.walkTimeMultiplier = walkTimeMultiplier;
    }

    public void setMaxWalkDistance(Integer maxWalkDistance) {
        this.maxWalkDistance = maxWalkDistance;
    }

    public void setMaxChanges(Integer maxChanges) {
        this.maxChanges = maxChanges;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setArriveBy(Boolean arriveBy) {
        this.arriveBy = arriveBy;
    }
}
