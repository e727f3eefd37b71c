/*
 * Plain counts of coverage level, zoom level and tiles, with the stations and transports they
 * cover.
 */
package transit.api.client.sdk.common.model;

import urban.mobility.sdk.client.api.model.TransportData;

import java.util.Collection;

public class ExploredCoverageData {
    public int coverageLevel;
    public int zoomLevel;
    public int tileCount;
    public Collection<StationData> stations;
    public Collection<TransportData> transports;
}
