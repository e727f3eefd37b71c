/*
 * Builds a transit route from a plan and the client's RouteData by wrapping each section, tariff,
 * departure and arrival in its own impl. Geometry, length and travel time are then derived by
 * walking the sections in order. Two static accessors, installed through setAccessors before use,
 * link the route to the public UMRoute: lookup maps a UMRoute back to its impl, and converter goes
 * the other way. Equality and hashing cover all six instance fields.
 */
package com.nokia.maps.urbanmobility;

import mobility.transit.sdk.client.api.model.RouteData;
import transit.api.client.sdk.common.model.RouteSectionData;
import transit.mobility.client.api.core.model.TariffData;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RoutePlan;
import com.here.android.mpa.routing.UMRoute;
import com.here.android.mpa.urbanmobility.Arrival;
import com.here.android.mpa.urbanmobility.Departure;
import com.here.android.mpa.urbanmobility.RouteSection;
import com.here.android.mpa.urbanmobility.Tariff;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.RouteImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** A transit route read from RouteData; geometry, length and time come from its sections. */
public class UrbanRouteImpl extends RouteImpl {
    /**
     * These are shared by all instances and stay null until setAccessors runs; before then, get
     * and the conversion of a non-null impl throw NullPointerException.
     */
    private static ImplCache<UMRoute, UrbanRouteImpl> lookup;
    private static ImplConverter<UMRoute, UrbanRouteImpl> converter;

    private final GeoCoordinate start;
    private final GeoCoordinate destination;
    private final List<RouteSectionImpl> sections = new ArrayList<>();
    private final List<Tariff> tariffs = new ArrayList<>();
    private final Departure departure;
    private final Arrival arrival;

    static {
        ClassRegistry.register(UMRoute.class);
    }

    public UrbanRouteImpl(RoutePlan plan, RouteData data) {
        // Only waypoints 0 and 1 are read, so any further waypoints of the plan play no part in
        // start or destination.
        start = plan.getWaypoint(0).getOriginalPosition();
        destination = plan.getWaypoint(1).getOriginalPosition();
        // Sections keep the order of the data, and getGeometry, getLength and getTravelTime walk
        // them in that order.
        for (RouteSectionData section : data.sections) {
            sections.add(new RouteSectionImpl(section));
        }
        // Tariffs become public objects once here, whereas sections stay impls and are converted
        // afresh on each getRouteSections call.
        for (TariffData tariff : data.tariffs) {
            tariffs.add(TariffImpl.toTariff(new TariffImpl(tariff)));
        }
        departure = DepartureImpl.toDeparture(new DepartureImpl(data.departure));
        arrival = ArrivalImpl.toArrival(new ArrivalImpl(data.arrival));
    }

    public static void setAccessors(ImplCache<UMRoute, UrbanRouteImpl> routeLookup,
                                    ImplConverter<UMRoute, UrbanRouteImpl> routeConverter) {
        lookup = routeLookup;
        converter = routeConverter;
    }

    /** The transit route behind a public UMRoute, as the map's renderer draws it. */
    public static UrbanRouteImpl get(UMRoute route) {
        return lookup.get(route);
    }

    static UMRoute toUMRoute(UrbanRouteImpl impl) {
        return impl != null ? converter.convert(impl) : null;
    }

    static Route wrap(UrbanRouteImpl impl) {
        return toUMRoute(impl);
    }

    public List<RouteSection> getRouteSections() {
        // A new list is built on each call, so callers can change it without touching this route's
        // sections.
        List<RouteSection> result = new ArrayList<>(sections.size());
        for (RouteSectionImpl section : sections) {
            result.add(RouteSectionImpl.toRouteSection(section));
        }
        return result;
    }

    public Collection<Tariff> getTariffs() {
        return Collections.unmodifiableList(tariffs);
    }

    public Departure getDeparture() {
        return departure;
    }

    public Arrival getArrival() {
        return arrival;
    }

    public GeoCoordinate getStart() {
        return start;
    }

    public GeoCoordinate getDestination() {
        return destination;
    }

    public List<GeoCoordinate> getGeometry() {
        List<GeoCoordinate> geometry = new ArrayList<>();
        // Coordinates are joined in section order, so a point that two adjacent sections both hold
        // appears twice.
        for (RouteSectionImpl section : sections) {
            geometry.addAll(section.getCoordinates());
        }
        return geometry;
    }

    public int getLength() {
        // The sum is kept in a long and then cast, so a total above Integer.MAX_VALUE is
        // truncated; sections of 1200 and 800 give 2000.
        long length = 0;
        for (RouteSectionImpl section : sections) {
            length += section.getDistance();
        }
        return (int) length;
    }

    public int getTravelTime() {
        // Unlike getLength, this sums in an int; durations of 300 and 420 give 720.
        int time = 0;
        for (RouteSectionImpl section : sections) {
            time += section.getDuration();
        }
        return time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class is required, so a subclass instance never equals an UrbanRouteImpl.
        if (o == null || o.getClass() != UrbanRouteImpl.class) {
            return false;
        }
        UrbanRouteImpl that = (UrbanRouteImpl) o;
        // The lists compare element by element in order, so the same sections in another order
        // make the routes unequal.
        return start.equals(that.start) && destination.equals(that.destination) && sections.equals(that.sections)
                && tariffs.equals(that.tariffs) && departure.equals(that.departure) && arrival.equals(that.arrival);
    }

    @Override
    public int hashCode() {
        // Folds the same six fields as equals with factor 31, so equal routes hash alike.
        int result = start.hashCode();
        result = 31 * result + destination.hashCode();
        result = 31 * result + sections.hashCode();
        result = 31 * result + tariffs.hashCode();
        result = 31 * result + departure.hashCode();
        return 31 * result + arrival.hashCode();
    }
}
