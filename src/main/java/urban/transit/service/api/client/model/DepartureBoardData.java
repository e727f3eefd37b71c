/*
 * Holds the departures of a board together with transports, operators and links. Parsing fills any
 * missing collection with an empty list.
 */
package urban.transit.service.api.client.model;

import mobility.transit.sdk.client.api.model.OperatorData;
import transit.mobility.client.api.core.model.LinkData;
import urban.mobility.sdk.client.api.model.TransportData;

import java.util.Collection;
import java.util.List;

public class DepartureBoardData {
    public List<DepartureData> departures;
    public Collection<TransportData> transports;
    public Collection<OperatorData> operators;
    public Collection<LinkData> links;
}
