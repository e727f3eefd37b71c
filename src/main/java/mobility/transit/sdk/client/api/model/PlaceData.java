/*
 * Plain data for a place: its location as a direct field, and an optional name, availability
 * flags, priority and timestamp wrapped in OptionalValue, plus the transports listed for it.
 */
package mobility.transit.sdk.client.api.model;

import transit.mobility.client.api.core.model.OptionalValue;
import umclient.model.GeoPointData;
import urban.mobility.sdk.client.api.model.TransportData;

import java.util.List;

public class PlaceData {
    public GeoPointData location;
    public OptionalValue<String> name;
    public OptionalValue<Boolean> primaryAvailability;
    public OptionalValue<Boolean> secondaryAvailability;
    public OptionalValue<Boolean> tertiaryAvailability;
    public OptionalValue<Integer> priority;
    public OptionalValue<Long> timestamp;
    public List<TransportData> transports;
}
