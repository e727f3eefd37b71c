/*
 * Describes where and when a stop event happens, and every field except entries is optional. When
 * the reply is parsed, a missing entries list becomes empty, and each stage in it must carry a
 * state. Completion also reaches these fields in DepartureData through the superclass walk.
 */
package urban.transit.service.api.client.model;

import mobility.transit.sdk.client.api.model.PlaceData;
import mobility.transit.sdk.client.api.model.RealTimeInfoData;
import transit.api.client.sdk.common.model.StationData;
import transit.mobility.client.api.core.model.OptionalValue;
import umclient.model.AccessPointData;
import umclient.model.ParkingStageData;

import java.util.Date;
import java.util.List;

public class ArrivalData {
    public OptionalValue<StationData> station;
    public OptionalValue<PlaceData> place;
    public OptionalValue<String> name;
    public OptionalValue<AccessPointData> accessPoint;
    public OptionalValue<Date> time;
    public OptionalValue<RealTimeInfoData> realTimeInfo;
    public List<ParkingStageData> entries;
}
