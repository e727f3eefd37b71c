/*
 * A station: its place, an optional code and an active flag.
 */
package transit.api.client.sdk.common.model;

import mobility.transit.sdk.client.api.model.PlaceData;
import transit.mobility.client.api.core.model.OptionalValue;

public class StationData {
    public PlaceData place;
    public OptionalValue<String> code;
    public boolean active;
}
