package transit.mobility.client.api.core.model;

import transit.api.client.sdk.common.model.StationData;
import urban.mobility.sdk.client.api.model.TransportData;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** The stations found, iterated in order, and the transports that serve them. */
public class StationSearchData implements Iterable<StationData> {
    public List<StationData> stations;
    public Collection<TransportData> transports;

    @Override
    public Iterator<StationData> iterator() {
        return stations.iterator();
    }
}
