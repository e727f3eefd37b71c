/*
 * Wraps an IsolineImpl and exposes its components, as polygons, and the connections between them
 * through getters that delegate to it. A static initializer registers with IsolineImpl an accessor
 * that unwraps an Isoline to its impl and a converter that wraps an impl in a new Isoline, turning
 * null into null. Equality and hashing defer to the wrapped impl. The nested connection type holds
 * from, to and shape, and compares and hashes on all three.
 */
package com.here.android.mpa.isoline;

import com.here.android.mpa.common.GeoPolygon;
import com.here.android.mpa.common.GeoPolyline;
import com.nokia.maps.IsolineImpl;
import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;
import com.nokia.maps.annotation.HybridPlus;

import java.util.List;

@HybridPlus
public class Isoline {
    private final IsolineImpl impl;

    // Registers the mapping between public objects and their implementations.
    static {
        // Runs once, when the class is initialized; each convert call builds a fresh wrapper, so
        // wrappers of one impl are distinct objects that still compare equal.
        IsolineImpl.setAccessors(new ImplCache() {
            public final IsolineImpl getImpl(Isoline isoline) {
                return isoline.impl;
            }

            @Override
            public final Object get(Object obj) {
                return getImpl((Isoline) obj);
            }
        }, new ImplConverter<Isoline, IsolineImpl>() {
            @Override
            public final Isoline convert(IsolineImpl impl) {
                return impl != null ? new Isoline(impl) : null;
            }
        });
    }

    /**
     * Not public, so instances come from the registered converter rather than from callers outside
     * the package.
     */
    Isoline(IsolineImpl impl) {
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
        // Exact class match, so an instance of a subclass never equals an Isoline.
        if (Isoline.class != obj.getClass()) {
            return false;
        }
        Isoline other = (Isoline) obj;
        if (impl == null) {
            if (other.impl != null) {
                return false;
            }
        } else if (!impl.equals(other.impl)) {
            return false;
        }
        return true;
    }

    @HybridPlus
    public List<IsolineComponentConnection> getComponentConnections() {
        return impl.getComponentConnections();
    }

    @HybridPlus
    public List<GeoPolygon> getComponents() {
        return impl.getComponents();
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }

    /**
     * Describes the connection between two components
     */
    @HybridPlus
    public static final class IsolineComponentConnection {
        public int from;
        public GeoPolyline shape;
        public int to;

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            IsolineComponentConnection other = (IsolineComponentConnection) obj;
            if (from != other.from) {
                return false;
            }
            if (to != other.to) {
                return false;
            }
            if (!shape.equals(other.shape)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Example: from 1 and to 2 give 31+1=32, then 32*31+2=994, then 994*31 plus the
            // shape's hash.
            int result = 1;
            result = 31 * result + from;
            result = 31 * result + to;
            result = 31 * result + shape.hashCode();
            return result;
        }
    }

}
