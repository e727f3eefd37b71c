/*
 * Holds the outcome of an urban mobility route calculation in the form the public
 * UMCalculateResult exposes. The data constructor converts a RouteCalculateData: each route
 * becomes a UMRouteResult built from an UrbanRouteImpl with the given plan, links, alerts and
 * operators go through their own Impl converters, and four Ok flags become violated options. The
 * no-argument constructor gives an empty result for setters and addRouteResult to fill. The route
 * plan and route manager are set afterwards through package methods and take no part in equals or
 * hashCode. wrap and unwrap go through the static lookup and converter that setAccessors must
 * install first.
 */
package com.nokia.maps.urbanmobility;

import mobility.transit.sdk.client.api.model.AlertData;
import mobility.transit.sdk.client.api.model.OperatorData;
import mobility.transit.sdk.client.api.model.RouteCalculateData;
import mobility.transit.sdk.client.api.model.RouteData;
import transit.mobility.client.api.core.model.LinkData;

import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.UMCalculateResult;
import com.here.android.mpa.routing.UMRouteResult;
import com.here.android.mpa.urbanmobility.Alert;
import com.here.android.mpa.urbanmobility.ErrorCode;
import com.here.android.mpa.urbanmobility.Link;
import com.here.android.mpa.urbanmobility.Operator;
import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.RouteManagerImpl;
import com.nokia.maps.ClassRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
  * {@hide} Do not show doc
  */
public class RouteCalculateResult {

    /**
     * Starts at NONE and changes only through setErrorCode.
     */
    private ErrorCode errorCode = ErrorCode.NONE;
    /**
     * Null until setMessage is called; getMessage reports null as the empty string.
     */
    private String message = null;
    private RouteManagerImpl routeManager;
    /**
     * Starts empty. The constructor and addViolatedOption add to it, and getViolatedOptions
     * returns this same set.
     */
    private EnumSet<UMCalculateResult.ViolatedOption> violatedOptions =
        EnumSet.noneOf(UMCalculateResult.ViolatedOption.class);
    private List<UMRouteResult> routeResults;
    private final Collection<Link> links;
    private final List<Alert> alerts;

    private final List<Operator> operators;

    private final String sessionId;
    private final String pageToken;
    /**
     * The data constructor does not set this field; its plan goes only to each UrbanRouteImpl. The
     * field stays null until setRoutePlan is called.
     */
    private RoutePlan routePlan;

    static {
        ClassRegistry.register(UMCalculateResult.class);
    }

    public static void setAccessors(final ImplCache<UMCalculateResult, RouteCalculateResult>
                                                resultLookup,
                                    ImplConverter<UMCalculateResult, RouteCalculateResult>
                                            resultWrapper) {
        RouteCalculateResult.resultLookup = resultLookup;
        RouteCalculateResult.resultWrapper = resultWrapper;
    }

    public static UMCalculateResult unwrap(RouteCalculateResult result) {
        return result == null ? null : resultWrapper.convert(result);
    }

    static RouteCalculateResult wrap(UMCalculateResult result) {
        // Looks up the implementation behind an existing public result; setAccessors must have
        // installed resultLookup first.
        return resultLookup.get(result);
    }

    RouteCalculateResult(RoutePlan routePlan, RouteCalculateData calculateData) {

        final List<RouteData> routeList = Collections.unmodifiableList(calculateData.routes);
        // An empty route list shares the immutable empty list; otherwise routes keep their input
        // order.
        if (!routeList.isEmpty()) {
            this.routeResults = new ArrayList<>(routeList.size());
            for (final RouteData r : routeList) {
                final UMRouteResult result = UMRouteResultImpl.toUMRouteResult(
                    new UMRouteResultImpl(new UrbanRouteImpl(routePlan, r)));
                this.routeResults.add(result);
            }
        } else {
            this.routeResults = Collections.emptyList();
        }

        // An absent session id becomes null; hasSessionAndPageToken treats null and empty in the
        // same way.
        this.sessionId = calculateData.sessionId.orElse(null);
        this.pageToken = calculateData.pageToken;
        final Collection<LinkData> unmodifiableLinks =
                Collections.unmodifiableCollection(calculateData.links);
        // Links are converted to public Link objects in their input order, or share the immutable
        // empty list when there are none.
        if (unmodifiableLinks.isEmpty()) {
            this.links = Collections.emptyList();
        } else {
            this.links = new ArrayList<>(unmodifiableLinks.size());
            for (LinkData link : unmodifiableLinks) {
                this.links.add(LinkImpl.toLink(new LinkImpl(link)));
            }
        }

        final Collection<AlertData> inputAlerts =
                Collections.unmodifiableCollection(calculateData.alerts);
        if (!inputAlerts.isEmpty()) {
            alerts = new ArrayList<>(inputAlerts.size());
            for (AlertData alertData : inputAlerts) {
                alerts.add(AlertImpl.unwrap(new AlertImpl(alertData)));
            }
        } else {
            alerts = Collections.emptyList();
        }

        // Each flag counts as satisfied when it is absent. Only an explicit false adds the
        // matching violated option, so a response with no flags reports none.
        if (!calculateData.maxWalkingDistanceOk.orElse(Boolean.TRUE)) {
            violatedOptions.add(UMCalculateResult.ViolatedOption.MAXIMUM_WALKING_DISTANCE);
        }

        if (!calculateData.maxChangesCountOk.orElse(Boolean.TRUE)) {
            violatedOptions.add(UMCalculateResult.ViolatedOption.MAXIMUM_CHANGES_COUNT);
        }

        if (!calculateData.restrictTransitTypesOk.orElse(Boolean.TRUE)) {
            violatedOptions.add(UMCalculateResult.ViolatedOption.RESTRICT_TRANSIT_TYPES);
        }

        if (!calculateData.walkingSpeedOk.orElse(Boolean.TRUE)) {
            violatedOptions.add(UMCalculateResult.ViolatedOption.WALKING_SPEED);
        }

        final Collection<OperatorData> inputOperators =
                Collections.unmodifiableCollection(calculateData.operators);
        if (!inputOperators.isEmpty()) {
            operators = new ArrayList<>(inputOperators.size());
            for (OperatorData operatorData : inputOperators) {
                operators.add(OperatorImpl.unwrap(new OperatorImpl(operatorData)));
            }
        } else {
            operators = Collections.emptyList();
        }
    }

    /**
     * Default constructor.
     */
    public RouteCalculateResult() {
        // A growable list here lets addRouteResult append; every other collection is the immutable
        // empty list.
        routeResults = new ArrayList<>();
        sessionId = null;
        pageToken = null;
        links = Collections.emptyList();
        alerts = Collections.emptyList();
        operators = Collections.emptyList();
    }

    public Collection<Alert> getAlerts() {
        return Collections.unmodifiableCollection(alerts);
    }

    void setRoutePlan(RoutePlan routePlan) {
        this.routePlan = routePlan;
    }

    void addViolatedOption(UMCalculateResult.ViolatedOption option) {
        violatedOptions.add(option);
    }

    /**
     * Appends to the route list in place. This works on the list from the no-argument constructor
     * or from a non-empty route list. The shared empty list used for an empty response rejects
     * additions with UnsupportedOperationException.
     */
    public void addRouteResult(UMRouteResult routeResult) {
        routeResults.add(routeResult);
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    void setRouteManager(RouteManagerImpl routeManager) {
        this.routeManager = routeManager;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    String getPageToken() {
        return pageToken;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        // A null message comes back as the empty string, although equals still tells null apart
        // from empty.
        return (message == null) ? "" : message;
    }

    public Collection<Link> getLinks() {
        return Collections.unmodifiableCollection(links);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, unlike the other result classes, so a subclass instance can equal a
        // plain one. routeManager and routePlan are not compared.
        if (!(o instanceof RouteCalculateResult)) return false;

        RouteCalculateResult that = (RouteCalculateResult) o;

        if (errorCode != that.errorCode) return false;
        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        if (!routeResults.equals(that.routeResults)) return false;
        if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null)
            return false;
        if (pageToken != null ? !pageToken.equals(that.pageToken) : that.pageToken != null)
            return false;
        if (!links.equals(that.links)) return false;
        if (!alerts.equals(that.alerts)) return false;
        if (!violatedOptions.equals(that.violatedOptions)) return false;
        return operators.equals(that.operators);

    }

    public Collection<Operator> getOperators() {
        return Collections.unmodifiableCollection(operators);
    }

    public List<UMRouteResult> getRouteResults() {
        return Collections.unmodifiableList(routeResults);
    }

    RouteManagerImpl getRouteManager() {
        return routeManager;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, leaving out routeManager and
        // routePlan.
        int result = errorCode.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + routeResults.hashCode();
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (pageToken != null ? pageToken.hashCode() : 0);
        result = 31 * result + links.hashCode();
        result = 31 * result + alerts.hashCode();
        result = 31 * result + violatedOptions.hashCode();
        result = 31 * result + operators.hashCode();
        return result;
    }

    RoutePlan getRoutePlan() {
        return routePlan;
    }

    String getSessionId() {
        return sessionId;
    }

    public EnumSet<UMCalculateResult.ViolatedOption> getViolatedOptions() {
        // Returns the stored set itself, so any change a caller makes to it changes this result.
        return violatedOptions;
    }

    public boolean hasSessionAndPageToken() {
        // True only when both values are non-null and non-empty. For example, a page token with an
        // empty session id gives false.
        return pageToken != null && !pageToken.isEmpty() && sessionId != null && !sessionId.isEmpty();
    }

    /**
     * Both are null until setAccessors runs, and wrap or unwrap of a non-null value needs them.
     */
    private static ImplCache<UMCalculateResult, RouteCalculateResult> resultLookup;
    private static ImplConverter<UMCalculateResult, RouteCalculateResult> resultWrapper;
}
