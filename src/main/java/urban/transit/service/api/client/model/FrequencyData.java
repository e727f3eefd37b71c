/*
 * Holds optional interval and frequency bounds plus alternatives. Parsing turns a missing
 * alternatives list into an empty one and requires each alternative's time.
 */
package urban.transit.service.api.client.model;

import transit.mobility.client.api.core.model.OptionalValue;

import java.util.List;

public class FrequencyData {
    public OptionalValue<Integer> minInterval;
    public OptionalValue<Integer> maxInterval;
    public OptionalValue<Integer> minFrequency;
    public OptionalValue<Integer> maxFrequency;
    public List<AlternativeDepartureData> alternatives;
}
