/*
 * Holds the settings of an isoline request: start and destination waypoints, isoline options, a
 * range type, a list of integer ranges and route options. The range type starts as UNDEFINED and
 * the range list starts empty. The copy constructor finds the impl behind a public IsolinePlan
 * through the cache saved by setAccessors, which must therefore run first. Only the range list is
 * copied, both on the way in and on the way out. Waypoints and option objects are shared by
 * reference with the source and with callers.
 */
package com.nokia.maps;

import com.here.android.mpa.isoline.IsolineOptions;
import com.here.android.mpa.isoline.IsolinePlan;
import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RouteWaypoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** The values behind IsolinePlan: where from, which ranges of what kind, and how to travel. */
public class IsolinePlanImpl {
    private static ImplCache<IsolinePlan, IsolinePlanImpl> cache;

    private RouteWaypoint start;
    private RouteWaypoint destination;
    private IsolineOptions isolineOptions;
    private IsolinePlan.RangeType rangeType = IsolinePlan.RangeType.UNDEFINED;
    /**
     * This list stays non-null, because setRanges copies its argument before replacing it, and
     * copying a null list fails.
     */
    private List<Integer> ranges = new ArrayList<>();
    private RouteOptions routeOptions;

    public static void setAccessors(ImplCache<IsolinePlan, IsolinePlanImpl> implCache,
                                    ImplConverter<IsolinePlan, IsolinePlanImpl> converter) {
        cache = implCache;
    }

    public IsolinePlanImpl() {
    }

    public IsolinePlanImpl(IsolinePlan other) {
        IsolinePlanImpl source = cache.get(other);
        start = source.start;
        destination = source.destination;
        isolineOptions = source.isolineOptions;
        rangeType = source.rangeType;
        // A fresh list lets the two plans change their ranges separately. The other fields point
        // at the same objects as the source.
        ranges = new ArrayList<>(source.ranges);
        routeOptions = source.routeOptions;
    }

    public RouteWaypoint getStart() {
        return start;
    }

    public void setStart(RouteWaypoint start) {
        this.start = start;
    }

    public RouteWaypoint getDestination() {
        return destination;
    }

    public void setDestination(RouteWaypoint destination) {
        this.destination = destination;
    }

    public IsolineOptions getIsolineOptions() {
        return isolineOptions;
    }

    public void setIsolineOptions(IsolineOptions isolineOptions) {
        this.isolineOptions = isolineOptions;
    }

    public IsolinePlan.RangeType getRangeType() {
        return rangeType;
    }

    public void setRangeType(IsolinePlan.RangeType rangeType) {
        this.rangeType = rangeType;
    }

    /**
     * Returns a copy each time. For example, adding 600 to the returned list leaves this plan's
     * ranges unchanged.
     */
    public List<Integer> getRanges() {
        return new ArrayList<>(ranges);
    }

    public void setRanges(List<Integer> ranges) {
        this.ranges = new ArrayList<>(ranges);
    }

    public RouteOptions getRouteOptions() {
        return routeOptions;
    }

    public void setRouteOptions(RouteOptions routeOptions) {
        this.routeOptions = routeOptions;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IsolinePlanImpl)) {
            return false;
        }
        IsolinePlanImpl other = (IsolinePlanImpl) o;
        // Objects.equals accepts a null in any reference field on both sides. The ranges are
        // compared directly because the list is never null. List equality depends on order, so
        // [300, 600] differs from [600, 300].
        return Objects.equals(start, other.start) && Objects.equals(destination, other.destination)
                && Objects.equals(isolineOptions, other.isolineOptions) && rangeType == other.rangeType
                && ranges.equals(other.ranges) && Objects.equals(routeOptions, other.routeOptions);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares.
        return Objects.hash(start, destination, isolineOptions, rangeType, ranges, routeOptions);
    }
}
