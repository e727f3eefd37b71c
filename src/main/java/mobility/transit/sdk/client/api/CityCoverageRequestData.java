/*
 * Parameters of a city coverage query, whose path() gives coverage/city to the base Request. Only
 * the china flag is fixed at construction; the other fields are public and are set afterwards or
 * left null.
 */
package mobility.transit.sdk.client.api;

import umclient.Request;
import umclient.model.GeoPointData;

import java.util.Date;

/** Asks which cities the transit data covers. */
public class CityCoverageRequestData extends Request {
    public enum UpdateMode {
        NEW, UPDATED, ALL
    }

    public final boolean china;
    public Integer maxResults;
    public Integer radius;
    public Integer nearbyMax;
    public GeoPointData coordinate;
    public Date date;
    public UpdateMode updateMode;

    public CityCoverageRequestData(String serverUrl, String appId, String appKey, boolean china) {
        super(serverUrl, appId, appKey);
        this.china = china;
    }

    @Override
    protected String path() {
        return "coverage/city";
    }
}
