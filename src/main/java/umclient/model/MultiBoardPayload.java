/*
 * Holds the stations with their boards and the transports from a multi-board reply.
 */
package umclient.model;

import transit.mobility.client.api.core.model.StationWithBoardData;
import urban.mobility.sdk.client.api.model.TransportData;

import java.util.Collection;
import java.util.List;

public class MultiBoardPayload {
    public List<StationWithBoardData> stations;
    public Collection<TransportData> transports;
}
