/*
 * Plain data for one section of a route: its departure and arrival, an optional name, geometry and
 * transport type, and its fares, intermediate stops, maneuvers, links and alerts. Duration and
 * distance are primitives, so they are always present and default to 0.
 */
package transit.api.client.sdk.common.model;

import com.here.android.mpa.common.TransitType;

import mobility.transit.sdk.client.api.model.AlertData;
import transit.mobility.client.api.core.model.IntermediateStopData;
import transit.mobility.client.api.core.model.LinkData;
import transit.mobility.client.api.core.model.ManeuverData;
import transit.mobility.client.api.core.model.OptionalValue;
import umclient.model.PathData;
import urban.transit.service.api.client.model.ArrivalData;
import urban.transit.service.api.client.model.DepartureData;

import java.util.Collection;
import java.util.List;

/** One leg of a route; a walk has no transport type. */
public class RouteSectionData {
    public OptionalValue<String> name;
    public DepartureData departure;
    public ArrivalData arrival;
    public OptionalValue<PathData> geometry;
    public List<FareData> fares;
    public OptionalValue<TransitType> transportType;
    public List<IntermediateStopData> intermediateStops;
    public int duration;
    /**
     * Distance is a long here, while the route length built from the sections is returned as an
     * int.
     */
    public long distance;
    public OptionalValue<Boolean> accessibility;
    public List<ManeuverData> maneuvers;
    public Collection<LinkData> links;
    public Collection<AlertData> alerts;
}
