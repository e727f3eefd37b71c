/*
 * A StationData that also carries the departure board of that station.
 */
package transit.mobility.client.api.core.model;

import transit.api.client.sdk.common.model.StationData;
import urban.transit.service.api.client.model.DepartureBoardData;

public class StationWithBoardData extends StationData {
    public DepartureBoardData departureBoard;
}
