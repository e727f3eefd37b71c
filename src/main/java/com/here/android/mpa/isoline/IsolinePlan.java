package com.here.android.mpa.isoline;

import com.here.android.mpa.routing.RouteOptions;
import com.here.android.mpa.routing.RouteWaypoint;
import com.nokia.maps.IsolinePlanImpl;
import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.annotation.HybridPlus;

import java.util.List;

/**
 * Holds the start, destination, range type, ranges, route options and isoline options; all of this
 * state lives in impl.
 */
public class IsolinePlan {
    private final IsolinePlanImpl impl;

    // Registers the mapping between public objects and their implementations.
    static {
        // Runs once at class load. It lets the implementation layer read impl and wrap an
        // IsolinePlanImpl in this class.
        IsolinePlanImpl.setAccessors(new ImplCache() {
            public final IsolinePlanImpl getImpl(IsolinePlan isolinePlan) {
                return isolinePlan.impl;
            }

            @Override
            public final Object get(Object obj) {
                return getImpl((IsolinePlan) obj);
            }
        }, new ImplConverter<IsolinePlan, IsolinePlanImpl>() {
            @Override
            public final IsolinePlan convert(IsolinePlanImpl impl) {
                // Null in gives null out; there is never a plan wrapping a null implementation.
                return impl != null ? new IsolinePlan(impl) : null;
            }
        });
    }

    @HybridPlus
    public IsolinePlan() {
        impl = new IsolinePlanImpl();
    }

    @HybridPlus
    public IsolinePlan(IsolinePlan other) {
        // The copy gets its own IsolinePlanImpl, built from other.
        impl = new IsolinePlanImpl(other);
    }

    /**
     * Wraps an existing implementation without copying it. This is reached only through the
     * converter above, which never passes null.
     */
    private IsolinePlan(IsolinePlanImpl impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (IsolinePlan.class != obj.getClass()) {
            return false;
        }
        IsolinePlan other = (IsolinePlan) obj;
        // There is no null check on impl here. The public constructors always create one, and the
        // private one only ever receives a non-null value.
        return impl.equals(other.impl);
    }

    @HybridPlus
    public RouteWaypoint getDestination() {
        return impl.getDestination();
    }

    @HybridPlus
    public IsolineOptions getIsolineOptions() {
        return impl.getIsolineOptions();
    }

    @HybridPlus
    public RangeType getRangeType() {
        return impl.getRangeType();
    }

    @HybridPlus
    public List<Integer> getRanges() {
        return impl.getRanges();
    }

    @HybridPlus
    public RouteOptions getRouteOptions() {
        return impl.getRouteOptions();
    }

    @HybridPlus
    public RouteWaypoint getStart() {
        return impl.getStart();
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    /**
     * Sets the destination of isoline plan.
     *
     * @param destination The destination
     * @return This IsolinePlan object that can be used for chaining.
     */
    @HybridPlus
    public IsolinePlan setDestination(RouteWaypoint destination) {
        impl.setDestination(destination);
        return this;
    }

    /**
     * Sets the isoline options object.
     *
     * @param isolineOptions Isoline options
     * @return This IsolinePlan object that can be used for chaining.
     */
    @HybridPlus
    public IsolinePlan setIsolineOptions(IsolineOptions isolineOptions) {
        impl.setIsolineOptions(isolineOptions);
        return this;
    }

    /**
     * Sets the isoline range type.
     *
     * @param rangeType range type to set
     * @return This IsolinePlan object that can be used for chaining.
     */
    @HybridPlus
    public IsolinePlan setRangeType(RangeType rangeType) {
        impl.setRangeType(rangeType);
        return this;
    }

    /**
     * Sets the isoline ranges.
     *
     * @param ranges The ranges to set
     * @return This IsolinePlan object that can be used for chaining.
     */
    @HybridPlus
    public IsolinePlan setRanges(List<Integer> ranges) {
        // Each entry is a limit measured in the kind chosen with setRangeType, either distance or
        // time.
        impl.setRanges(ranges);
        return this;
    }

    /**
     * Sets the route options.
     *
     * @param routeOptions The route options to set
     * @return This IsolinePlan object that can be used for chaining.
     */
    @HybridPlus
    public IsolinePlan setRouteOptions(RouteOptions routeOptions) {
        impl.setRouteOptions(routeOptions);
        return this;
    }

    /**
     * Sets the isoline starting point.
     *
     * @param start The starting point
     * @return This IsolinePlan object that can be used for chaining.
     */
    @HybridPlus
    public IsolinePlan setStart(RouteWaypoint start) {
        impl.setStart(start);
        return this;
    }

    /**
     * Defines the range type used on an isoline request to specify which
     * kind of value to use to delimit isolines.
     */
    @HybridPlus
    public enum RangeType {
        /**
         * Undefined range type
         */
        UNDEFINED(0),
        /**
         * Distance
         */
        DISTANCE(1),
        /**
         * Time
         */
        TIME(2);

        private int m_val;

        /**
         * These IDs happen to match the ordinals, but value() is the one to rely on, because
         * reordering the constants would change ordinal() and not it.
         */
        RangeType(int val) {
            m_val = val;
        }

        /**
         * @return {@code value} of this enum value
         */
        public final int value() {
            return m_val;
        }
    }

}
