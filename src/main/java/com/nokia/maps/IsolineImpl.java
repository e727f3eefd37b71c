/*
 * Holds one isoline's polygons and their connections as private copies, and turns itself into the
 * public Isoline through the converter that setAccessors stores. The static block loads Isoline so
 * that the converter can be handed over before create needs it. The cache argument is not kept.
 */
package com.nokia.maps;

import com.here.android.mpa.common.GeoPolygon;
import com.here.android.mpa.isoline.Isoline;

import java.util.ArrayList;
import java.util.List;

/** One computed isoline: the areas reachable within one range, and the links between them. */
public class IsolineImpl {
    private static ImplConverter<Isoline, IsolineImpl> converter;

    static {
        ClassRegistry.register(Isoline.class);
    }

    private final List<GeoPolygon> components;
    private final List<Isoline.IsolineComponentConnection> componentConnections;

    public static void setAccessors(ImplCache<Isoline, IsolineImpl> implCache, ImplConverter<Isoline, IsolineImpl> implConverter) {
        converter = implConverter;
    }

    /**
     * Both lists are copied, so later changes to the caller's lists do not reach this isoline.
     * Passing a null list fails here.
     */
    public IsolineImpl(List<GeoPolygon> components, List<Isoline.IsolineComponentConnection> componentConnections) {
        this.components = new ArrayList<>(components);
        this.componentConnections = new ArrayList<>(componentConnections);
    }

    /**
     * The converter is null until setAccessors has run.
     */
    static Isoline create(IsolineImpl impl) {
        return converter.convert(impl);
    }

    /**
     * Each call returns a fresh copy, so callers may change it freely.
     */
    public List<GeoPolygon> getComponents() {
        return new ArrayList<>(components);
    }

    public List<Isoline.IsolineComponentConnection> getComponentConnections() {
        return new ArrayList<>(componentConnections);
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares the contents of both lists in order, the same parts that hashCode
        // combines.
        return o instanceof IsolineImpl && components.equals(((IsolineImpl) o).components)
                && componentConnections.equals(((IsolineImpl) o).componentConnections);
    }

    @Override
    public int hashCode() {
        return 31 * components.hashCode() + componentConnections.hashCode();
    }
}
