package umclient.model;

import transit.mobility.client.api.core.model.OptionalValue;

/** A parsed reply: either the result or the service's error. */
public class ParseResult<T> {
    public final OptionalValue<ServiceError> error;
    public final OptionalValue<T> result;

    public ParseResult(ServiceError error, T result) {
        this.error = OptionalValue.of(error);
        this.result = OptionalValue.of(result);
    }

    public boolean hasError() {
        return error.isPresent();
    }
}
