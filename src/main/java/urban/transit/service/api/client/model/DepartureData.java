/*
 * Adds an optional transport and frequency to the fields inherited from ArrivalData.
 */
package urban.transit.service.api.client.model;

import transit.mobility.client.api.core.model.OptionalValue;
import urban.mobility.sdk.client.api.model.TransportData;

public class DepartureData extends ArrivalData {
    public OptionalValue<TransportData> transport;
    public OptionalValue<FrequencyData> frequency;
}
