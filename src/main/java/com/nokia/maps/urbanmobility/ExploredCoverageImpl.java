/*
 * Converts an ExploredCoverageData record into a read-only view holding a coverage level, a zoom
 * level, a tile count, stations and transports. The constructor wraps each station and transport
 * record in its Impl class and turns it into the public type through that class's static
 * converter, so StationImpl and TransportImpl need their factories installed first.
 * toExploredCoverage turns an instance into the public ExploredCoverage through the converter
 * installed by setExploredCoverageFactory. equals and hashCode cover all five fields.
 */
package com.nokia.maps.urbanmobility;

import transit.api.client.sdk.common.model.ExploredCoverageData;
import transit.api.client.sdk.common.model.StationData;
import urban.mobility.sdk.client.api.model.TransportData;

import com.here.android.mpa.urbanmobility.ExploredCoverage;
import com.here.android.mpa.urbanmobility.Station;
import com.here.android.mpa.urbanmobility.Transport;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ExploredCoverageImpl {

    /**
     * Set only through setExploredCoverageFactory, and toExploredCoverage needs it set before any
     * call with a non-null instance.
     */
    private static ImplConverter<ExploredCoverage, ExploredCoverageImpl> exploredCoverageCache;

    private int coverageLevel;
    private int zoomLevel;
    private int tileCount;
    private List<Station> stations;
    private Collection<Transport> transports;

    static {
        ClassRegistry.register(ExploredCoverage.class);
    }

    public ExploredCoverageImpl(ExploredCoverageData d) {
        this.coverageLevel = d.coverageLevel;
        this.zoomLevel = d.zoomLevel;
        this.tileCount = d.tileCount;

        // An empty source gives the shared empty list instead of a sized ArrayList. Both forms
        // equal any other empty list, so equals still holds between them.
        Collection<StationData> stationData = Collections.unmodifiableCollection(d.stations);
        if (!stationData.isEmpty()) {
            this.stations = new ArrayList<>(stationData.size());
            for (StationData station : stationData) {
                this.stations.add(StationImpl.toStation(new StationImpl(station)));
            }
        } else {
            this.stations = Collections.emptyList();
        }

        Collection<TransportData> transportData = Collections.unmodifiableCollection(d.transports);
        if (transportData.isEmpty()) {
            this.transports = Collections.emptyList();
        } else {
            this.transports = new ArrayList<>(transportData.size());
            for (TransportData transport : transportData) {
                this.transports.add(TransportImpl.unwrap(new TransportImpl(transport)));
            }
        }
    }

    static ExploredCoverage toExploredCoverage(ExploredCoverageImpl impl) {
        return impl != null ? exploredCoverageCache.convert(impl) : null;
    }

    public static void setExploredCoverageFactory(ImplConverter<ExploredCoverage, ExploredCoverageImpl> converter) {
        ExploredCoverageImpl.exploredCoverageCache = converter;
    }

    public int getZoomLevel() {
        return this.zoomLevel;
    }

    public Collection<Station> getStations() {
        return Collections.unmodifiableCollection(this.stations);
    }

    public int getTileCount() {
        return this.tileCount;
    }

    public Collection<Transport> getTransports() {
        return Collections.unmodifiableCollection(this.transports);
    }

    public int getCoverageLevel() {
        return this.coverageLevel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        // The class must match exactly, so an instance of a subclass never equals an instance of
        // this class.
        if (o == null || o.getClass() != ExploredCoverageImpl.class) { return false; }
        ExploredCoverageImpl that = (ExploredCoverageImpl)o;
        // Stations and transports are always lists here, so the comparison depends on order: the
        // same transports in another order make two coverages unequal.
        return this.coverageLevel == that.coverageLevel &&
                this.zoomLevel == that.zoomLevel &&
                this.tileCount == that.tileCount &&
                this.stations.equals(that.stations) &&
                this.transports.equals(that.transports);
    }

    @Override
    public int hashCode() {
        // Mixes the fields with a multiplier of 31, in the same order as equals; e.g.
        // coverageLevel 1 and zoomLevel 2 give 31*1+2 = 33 before the tile count is added.
        int result = this.coverageLevel;
        result = 31 * result + this.zoomLevel;
        result = 31 * result + this.tileCount;
        result = 31 * result + this.stations.hashCode();
        result = 31 * result + this.transports.hashCode();
        return result;
    }
}
