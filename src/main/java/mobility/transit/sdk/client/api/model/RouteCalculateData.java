/*
 * Result of a route calculation: the routes, an optional session id and a nullable page token, the
 * last two being what RouteRequest takes to page the search. It also holds links, alerts,
 * operators and four optional flags named per constraint.
 */
package mobility.transit.sdk.client.api.model;

import transit.mobility.client.api.core.model.LinkData;
import transit.mobility.client.api.core.model.OptionalValue;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nullable;

public class RouteCalculateData {
    public List<RouteData> routes;
    public OptionalValue<String> sessionId;
    @Nullable
    public String pageToken;
    public Collection<LinkData> links;
    public Collection<AlertData> alerts;
    public OptionalValue<Boolean> maxWalkingDistanceOk;
    public OptionalValue<Boolean> maxChangesCountOk;
    public OptionalValue<Boolean> restrictTransitTypesOk;
    public OptionalValue<Boolean> walkingSpeedOk;
    public Collection<OperatorData> operators;
}
