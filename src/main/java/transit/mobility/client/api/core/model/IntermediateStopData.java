/*
 * A stop passed along a section: its station, optional arrival and departure times, and optional
 * real-time info.
 */
package transit.mobility.client.api.core.model;

import mobility.transit.sdk.client.api.model.RealTimeInfoData;
import transit.api.client.sdk.common.model.StationData;

import java.util.Date;

public class IntermediateStopData {
    public StationData station;
    public OptionalValue<Date> arrivalTime;
    public OptionalValue<Date> departureTime;
    public OptionalValue<RealTimeInfoData> realTimeInfo;
}
