/*
 * Optional real-time start, end, status message and status of a stop, each wrapped in
 * OptionalValue.
 */
package mobility.transit.sdk.client.api.model;

import transit.mobility.client.api.core.model.OptionalValue;

import java.util.Date;

public class RealTimeInfoData {
    public enum Status {
        OK, CANCELLED, ADDITIONAL, REDIRECTED, REPLACED
    }

    public OptionalValue<Date> startTime;
    public OptionalValue<Date> endTime;
    public OptionalValue<String> statusMessage;
    public OptionalValue<Status> status;
}
