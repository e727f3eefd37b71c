/*
 * Pairs an optional coverage type with operator and transport collections. When the reply is
 * parsed, a missing collection becomes an empty list and a missing type becomes an empty optional.
 */
package urban.mobility.sdk.client.api.model;

import mobility.transit.sdk.client.api.model.OperatorData;
import transit.mobility.client.api.core.model.OptionalValue;

import java.util.Collection;

/** What a city's transit data lacks. */
public class CoverageData {
    public enum Type {
        TIMETABLE, REAL_TIME
    }

    public OptionalValue<Type> coverageType;
    public Collection<OperatorData> operators;
    public Collection<TransportData> transports;
}
