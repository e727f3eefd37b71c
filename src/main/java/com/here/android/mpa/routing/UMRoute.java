/*
 * Extends Route with transit details read from an impl. Tariffs, arrival, departure and sections
 * are fetched from the impl on each call, while geometry, length and travel time are copied into
 * the Route fields once, at construction. The static block registers a getter and a wrapping
 * converter with the impl class.
 */
package com.here.android.mpa.routing;

import com.here.android.mpa.urbanmobility.Arrival;
import com.here.android.mpa.urbanmobility.Departure;
import com.here.android.mpa.urbanmobility.RouteSection;
import com.here.android.mpa.urbanmobility.Tariff;
import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.UrbanRouteImpl;

import java.util.Collection;
import java.util.List;

/** A transit route: its sections, tariffs, departure and arrival, besides what every route has. */
public final class UMRoute extends Route {
    final UrbanRouteImpl impl;

    static {
        UrbanRouteImpl.setAccessors(new ImplCache<UMRoute, UrbanRouteImpl>() {
            @Override
            public UrbanRouteImpl get(UMRoute route) {
                return route.impl;
            }
        }, new ImplConverter<UMRoute, UrbanRouteImpl>() {
            @Override
            public UMRoute convert(UrbanRouteImpl impl) {
                return new UMRoute(impl);
            }
        });
    }

    UMRoute(UrbanRouteImpl impl) {
        // The base constructor copies the geometry into its own list, so later changes to the
        // impl's list do not show in getRouteGeometry or getBoundingBox; a null geometry would
        // make that copy throw NullPointerException.
        super(impl.getGeometry(), impl.getLength(), impl.getTravelTime());
        this.impl = impl;
    }

    public Collection<Tariff> getTariffs() {
        return impl.getTariffs();
    }

    public Arrival getArrival() {
        return impl.getArrival();
    }

    public Departure getDeparture() {
        return impl.getDeparture();
    }

    public List<RouteSection> getSections() {
        return impl.getRouteSections();
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode use only the impl, not the copied Route fields.
        return o instanceof UMRoute && impl.equals(((UMRoute) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
