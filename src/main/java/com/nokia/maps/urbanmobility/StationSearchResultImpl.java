/*
 * Builds a station search result from StationSearchData by converting every station and transport
 * into its public type, then exposes both as read-only views. Public StationSearchResult objects
 * come from a static converter installed by setConverter. Equality and hashing depend on both
 * collections compared element by element.
 */
package com.nokia.maps.urbanmobility;

import transit.api.client.sdk.common.model.StationData;
import transit.mobility.client.api.core.model.StationSearchData;
import urban.mobility.sdk.client.api.model.TransportData;

import com.here.android.mpa.urbanmobility.Station;
import com.here.android.mpa.urbanmobility.StationSearchResult;
import com.here.android.mpa.urbanmobility.Transport;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * ImplClass for class StationSearchResult add implementation
 */
public class StationSearchResultImpl {

    private List<Station> stations;
    private Collection<Transport> transports;

    private static ImplConverter<StationSearchResult, StationSearchResultImpl> converter;

    static {
        ClassRegistry.register(StationSearchResult.class);
    }

    public StationSearchResultImpl(StationSearchData stationSearch) {
        // Emptiness is tested on the stations field, but the loop below iterates the
        // StationSearchData object itself, which must therefore be Iterable over StationData.
        if (stationSearch.stations.isEmpty()) {
            // No stations gives the shared immutable empty list; otherwise each station is wrapped
            // in StationImpl and converted, keeping input order.
            stations = Collections.emptyList();
        } else {
            stations = new ArrayList<>();
            for (StationData station : stationSearch) {
                stations.add(StationImpl.toStation(new StationImpl(station)));
            }
        }
        // The unmodifiable view only guards the source while it is read; elements are copied into
        // a new presized list, or the shared empty list is used when there are none.
        Collection<TransportData> transportDataCollection = Collections.unmodifiableCollection(stationSearch.transports);
        if (transportDataCollection.isEmpty()) {
            transports = Collections.emptyList();
        } else {
            transports = new ArrayList<>(transportDataCollection.size());
            for (TransportData transportData : transportDataCollection) {
                transports.add(TransportImpl.unwrap(new TransportImpl(transportData)));
            }
        }
    }

    static StationSearchResult toStationSearchResult(StationSearchResultImpl impl) {
        return impl != null ? converter.convert(impl) : null;
    }

    /**
     * Sets converter to StationSearchResultImpl object.
     *
     * @param stationSearchResultImplConverter The converter.
     */
    public static void setConverter(ImplConverter<StationSearchResult, StationSearchResultImpl> stationSearchResultImplConverter) {
        converter = stationSearchResultImplConverter;
    }

    /**
     * @return StationList List of Stations that match the search criteria.
     */
    public List<Station> getStations() {
        // Wraps the internal list in a read-only view on each call; callers cannot add or remove
        // stations, and the view reads through to the same list.
        return Collections.unmodifiableList(stations);
    }

    /**
     * @return Collection Transport modes supported by the stations.
     */
    public Collection<Transport> getTransports() {
        return Collections.unmodifiableCollection(transports);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && StationSearchResultImpl.class == obj.getClass()) {
            StationSearchResultImpl other = (StationSearchResultImpl) obj;
            // Exact class check, then both collections are compared with their own equals, which
            // for lists means the same elements in the same order.
            return stations.equals(other.stations) && transports.equals(other.transports);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = stations.hashCode();
        result = 31 * result + transports.hashCode();
        return result;
    }
}
