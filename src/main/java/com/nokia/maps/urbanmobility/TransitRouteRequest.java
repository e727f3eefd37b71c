/*
 * Builds a RouteOptions2 transit route query from a RoutePlan: origin and destination come from
 * the original positions of waypoints 0 and 1, and the other settings are copied from the plan's
 * UM route options. The constructor passes the query to AbstractRouteRequest, which also turns
 * includeDetails on, and then fills in scope, route count, units, park-and-ride, transport types,
 * walking limits, change limit and time. Response parsing and analytics are left to the base
 * class. setMaxResults replaces the route count taken from the options.
 */
package com.nokia.maps.urbanmobility;

import urban.transit.service.api.client.RouteOptions2;
import umclient.model.GeoPointData;
import urban.mobility.sdk.client.api.UrbanNative;

import com.here.android.mpa.common.TransitType;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.UMRouteOptions;
import com.here.android.mpa.urbanmobility.ParkAndRideRouteOptions;
import com.here.android.mpa.urbanmobility.RequestManager;
import com.here.android.mpa.urbanmobility.TransportType;
import com.nokia.maps.RoutePlanImpl;

import java.util.Date;
import java.util.EnumSet;

public class TransitRouteRequest extends AbstractRouteRequest<RouteOptions2> {
    public TransitRouteRequest(String culture, String market, String date, RoutePlan plan, RequestManager.ResponseListener<RouteCalculateResult> listener) {
        // Only the first two waypoints are read, so any further waypoints do not reach the query.
        super(new RouteOptions2(culture, market, date, new GeoPointData(plan.getWaypoint(0).getOriginalPosition().getLatitude(), plan.getWaypoint(0).getOriginalPosition().getLongitude()), new GeoPointData(plan.getWaypoint(1).getOriginalPosition().getLatitude(), plan.getWaypoint(1).getOriginalPosition().getLongitude())), plan, listener);
        final UMRouteOptions routeOptions = RoutePlanImpl.get(plan).getUMRouteOptions();
        ((RouteOptions2) super.request).scope = RouteOptions2.Scope.ALL;

        ((RouteOptions2) super.request).setRouteCount(routeOptions.getRouteCount());
        ((RouteOptions2) super.request).strictRouteCount = routeOptions.isStrictRouteCountEnabled();

        // Units are written only when the options set them; otherwise the query keeps its own
        // value.
        if (routeOptions.getUnits() != null) {
            ((RouteOptions2) super.request).units = routeOptions.getUnits().toString();
        }

        final ParkAndRideRouteOptions pr = routeOptions.getParkAndRideRouteOptions();

        if (pr != null) {
            // Park-and-ride settings are passed on as the native object behind the public options
            // wrapper.
            final UrbanNative parkAndRide = NativeUrbanWrapper.getWrapper(pr).getNative();
            ((RouteOptions2) super.request).parkAndRide = parkAndRide;
        }

        EnumSet<TransportType> allowedTransports = routeOptions.getAllowedTransports();

        // An explicit set of allowed transports is used as given; only when none is set is the set
        // derived from the per-type public transport flags and the ferry flag.
        if (allowedTransports == null) {
            // Starts from every transport type and removes each one the options disallow; for
            // example, when ferries are not allowed, WATER_BOAT_OR_FERRYS is taken out of the full
            // set.
            allowedTransports = EnumSet.allOf(TransportType.class);
            //basically maps trains, bus, etc.
            for (TransitType transitType : TransitType.values()) {
                if (!routeOptions.isPublicTransportTypeAllowed(transitType)) {
                    allowedTransports.remove(TransportTypeMapper.fromTransitType(transitType));
                }
            }

            //maps ferries
            if (!routeOptions.areFerriesAllowed()) {
                allowedTransports.remove(TransportType.WATER_BOAT_OR_FERRYS);
            }
        }

        ((RouteOptions2) super.request).transportTypes = TransportTypeMapper.toUmTransportTypes(allowedTransports);

        if (routeOptions.getTransitOptions() != null) {
            NativeUrbanWrapper.getWrapper(routeOptions.getTransitOptions()).getNative();
        }
        // The walk time multiplier goes through GeoCoordinateMapper.toCentiValue, and a negative
        // maximum walking distance or maximum change count in the options is sent as null, leaving
        // that limit unset.
        float maxWalkTimeMultiplier = routeOptions.getTransitWalkTimeMultiplier();
        ((RouteOptions2) super.request).setWalkTimeMultiplier(GeoCoordinateMapper.toCentiValue(maxWalkTimeMultiplier));

        ((RouteOptions2) super.request).setMaxWalkDistance(
                (routeOptions.getTransitWalkMaxDistance() < 0)
                        ? null : routeOptions.getTransitWalkMaxDistance());

        ((RouteOptions2) super.request).setMaxChanges(
                (routeOptions.getTransitMaximumChanges() < 0)
                        ? null : routeOptions.getTransitMaximumChanges());

        // The time starts as the current moment and is handed to getTime; arriveBy becomes null
        // when the returned type is null, true for ARRIVAL and false for any other type.
        final Date time = new Date();
        final com.here.android.mpa.routing.RouteOptions.TimeType timeType =
                routeOptions.getTime(time);
        ((RouteOptions2) super.request).setTime(time);
        ((RouteOptions2) super.request).setArriveBy((timeType == null)
                ? null
                : Boolean.valueOf(RouteOptions.TimeType.ARRIVAL == timeType));
    }

    /**
     * Replaces the route count copied from the plan's options in the constructor.
     */
    @Override
    public void setMaxResults(final int maxRoutes) {

        ((RouteOptions2) super.request).setRouteCount(maxRoutes);
    }
}
