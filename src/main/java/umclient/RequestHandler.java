/*
 * Parses JSON service replies into model objects and checks them for absent values. JsonHandler
 * reads the text into a tree with one shared Gson instance, whose factory makes OptionalValue
 * fields read and write their inner value. A reply with an "error" member becomes a ServiceError
 * result, and any other object is bound to the handler's model class. complete then walks the
 * bound graph, filling absent optional and collection fields and throwing ValidationException for
 * other absent values. The classes after JsonHandler only bind a model class to a request type.
 */
package umclient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.annotation.Nullable;

import mobility.transit.sdk.client.api.CityCoverageRequestData;
import mobility.transit.sdk.client.api.model.CityCoverageResponse;
import mobility.transit.sdk.client.api.model.RouteCalculateData;
import transit.mobility.client.api.core.model.OptionalValue;
import transit.mobility.client.api.core.model.StationSearchData;
import umclient.model.MultiBoardPayload;
import umclient.model.ParseResult;
import umclient.model.ServiceError;
import urban.transit.service.api.client.DepartureBoardQuery;
import urban.transit.service.api.client.model.DepartureBoardData;

/** Turns the service's reply to a request of type R into the model T. */
public interface RequestHandler<T, R extends Request> {

    ParseResult<T> parse(String data) throws ParseException, ValidationException;

    /** Reads a JSON reply or its "error"; a missing value that is not optional or @Nullable is invalid. */
    class JsonHandler<T, R extends Request> implements RequestHandler<T, R> {
        private static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(new TypeAdapterFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <A> TypeAdapter<A> create(Gson gson, TypeToken<A> token) {
                // Returning null tells Gson that this factory does not handle the type, so every
                // other type keeps its usual adapter.
                if (token.getRawType() != OptionalValue.class) {
                    return null;
                }
                // Delegates to the adapter of the type argument, so OptionalValue fields must be
                // declared with one; the cast to ParameterizedType depends on it.
                final TypeAdapter<Object> value = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(
                        ((ParameterizedType) token.getType()).getActualTypeArguments()[0]));
                return (TypeAdapter<A>) new TypeAdapter<OptionalValue<Object>>() {
                    @Override
                    public void write(JsonWriter out, OptionalValue<Object> optional) throws IOException {
                        value.write(out, optional == null ? null : optional.orElse(null));
                    }

                    @Override
                    public OptionalValue<Object> read(JsonReader in) throws IOException {
                        // Wraps whatever the inner adapter reads. A member absent from the JSON
                        // never reaches this adapter, which is why complete fills such fields
                        // afterwards.
                        return OptionalValue.of(value.read(in));
                    }
                };
            }
        }).create();

        private final Class<T> type;

        protected JsonHandler(Class<T> type) {
            this.type = type;
        }

        @Override
        public ParseResult<T> parse(String data) throws ParseException, ValidationException {
            try {
                // Parsing to a tree first lets the error member be checked before binding. Gson
                // gives null for empty text, and that is rejected together with the non-object
                // case.
                JsonElement json = GSON.fromJson(data, JsonElement.class);
                if (json == null || !json.isJsonObject()) {
                    throw new ParseException("The reply is not a JSON object.");
                }
                // An error member wins over anything else in the reply, and the result stays
                // empty. Validation paths then start at "error"; for example, a missing status
                // reads "Missing value: error.status".
                if (json.getAsJsonObject().has("error")) {
                    return new ParseResult<T>(complete(GSON.fromJson(json.getAsJsonObject().get("error"),
                            ServiceError.class), "error"), null);
                }
                // Paths start with the model's simple name. For example, a departure stage without
                // a state gives "Missing value: DepartureBoardData.departures[].entries[].state".
                return new ParseResult<T>(null, complete(GSON.fromJson(json, type), type.getSimpleName()));
            } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
                throw new ParseException(e.getMessage());
            }
        }

        /**
         * Fills and checks the graph in place, depth first, and returns the same object. path
         * names the current position for error messages.
         */
        private static <V> V complete(V object, String path) throws ValidationException {
            if (object instanceof OptionalValue) {
                if (((OptionalValue<?>) object).isPresent()) {
                    complete(((OptionalValue<?>) object).get(), path);
                }
                return object;
            }
            // Each item is checked with "[]" added to the path. Null items are accepted as they
            // are, and nothing inside a collection is filled.
            if (object instanceof Collection) {
                for (Object item : (Collection<?>) object) {
                    complete(item, path + "[]");
                }
                return object;
            }
            if (object == null || object instanceof String || object instanceof Number || object instanceof Boolean
                    || object instanceof Date || object instanceof Enum) {
                return object;
            }
            // Also walks the superclasses, so inherited fields are checked too, such as the ones
            // DepartureData gets from ArrivalData.
            for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        Object value = field.get(object);
                        if (value == null && field.getType() == OptionalValue.class) {
                            field.set(object, OptionalValue.of(null));
                        } else if (value == null && Collection.class.isAssignableFrom(field.getType())) {
                            field.set(object, new ArrayList<>());
                        } else if (value == null && !Number.class.isAssignableFrom(field.getType())
                                && field.getType() != Boolean.class && !field.isAnnotationPresent(Nullable.class)) {
                            throw new ValidationException("Missing value: " + path + "." + field.getName());
                        } else {
                            complete(value, path + "." + field.getName());
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return object;
        }
    }

    /**
     * The request type parameter only ties each handler to a request class at compile time. parse
     * uses nothing but the model class passed to super.
     */
    class Default extends JsonHandler<MultiBoardPayload, MultiBoardRequestData> {
        public Default() {
            super(MultiBoardPayload.class);
        }
    }

    class CityCoverageHandler extends JsonHandler<CityCoverageResponse, CityCoverageRequestData> {
        public CityCoverageHandler() {
            super(CityCoverageResponse.class);
        }
    }

    class DepartureBoardHandler extends JsonHandler<DepartureBoardData, DepartureBoardQuery> {
        public DepartureBoardHandler() {
            super(DepartureBoardData.class);
        }
    }

    class RouteHandler<R extends Request> extends JsonHandler<RouteCalculateData, R> {
        public RouteHandler() {
            super(RouteCalculateData.class);
        }
    }

    class ResponseParser extends JsonHandler<StationSearchData, Request> {
        public ResponseParser() {
            super(StationSearchData.class);
        }
    }
}
