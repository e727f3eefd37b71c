/*
 * Wraps a RouteSectionImpl whose getters pass straight through, and equality and hashing go by it.
 * The static block registers both directions with the impl class: a cache that reads a section's
 * impl and a converter that builds a new section around an impl. A section reports its departure,
 * its arrival and the coordinates between them.
 */
package com.here.android.mpa.urbanmobility;

import com.here.android.mpa.common.GeoCoordinate;
import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.RouteSectionImpl;

import java.util.List;

/** One section of a transit route: from a departure to an arrival, along its geometry. */
public final class RouteSection {
    final RouteSectionImpl impl;

    static {
        RouteSectionImpl.setRouteSectionFactory(new ImplCache<RouteSection, RouteSectionImpl>() {
            @Override
            public RouteSectionImpl get(RouteSection section) {
                // Reads the package-private field directly, which is why the cache is defined
                // inside this package.
                return section.impl;
            }
        }, new ImplConverter<RouteSection, RouteSectionImpl>() {
            @Override
            public RouteSection convert(RouteSectionImpl impl) {
                return new RouteSection(impl);
            }
        });
    }

    RouteSection(RouteSectionImpl impl) {
        this.impl = impl;
    }

    public Arrival getArrival() {
        return impl.getArrival();
    }

    public Departure getDeparture() {
        return impl.getDeparture();
    }

    public List<GeoCoordinate> getGeometry() {
        // The public name differs from the impl's. This method reads getCoordinates and returns
        // that list as it is.
        return impl.getCoordinates();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && impl.equals(((RouteSection) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
