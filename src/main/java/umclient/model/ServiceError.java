package umclient.model;

import transit.mobility.client.api.core.model.OptionalValue;

/** The error a transit service replies with instead of a result. */
public class ServiceError {
    public enum Status {
        UNAUTHORIZED, INVALID_PARAMETERS, NOT_FOUND, ROUTING_NOT_POSSIBLE, UNAVAILABLE_API, INVALID_PERIOD,
        INTERNAL_ERROR
    }

    public enum Details {
        DEP_ARR_TOO_CLOSE, NO_COVERAGE, NO_STATION_NEARBY
    }

    public Status status;
    public OptionalValue<Details> details;
    public OptionalValue<String> message;
}
