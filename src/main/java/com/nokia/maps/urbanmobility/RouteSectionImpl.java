/*
 * Builds a route section view from RouteSectionData. Each nested record is wrapped in its Impl
 * class and turned into the public type through that class's static converter, so those converters
 * must be installed before a section is built. The getters expose the collections as read-only
 * views. toRouteSection hands an instance to the converter from setRouteSectionFactory. equals and
 * hashCode both cover all thirteen fields.
 */
package com.nokia.maps.urbanmobility;

import mobility.transit.sdk.client.api.model.AlertData;
import transit.api.client.sdk.common.model.FareData;
import umclient.model.GeoPointData;
import transit.mobility.client.api.core.model.IntermediateStopData;
import transit.mobility.client.api.core.model.ManeuverData;
import transit.api.client.sdk.common.model.RouteSectionData;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.Alert;
import com.here.android.mpa.urbanmobility.Arrival;
import com.here.android.mpa.urbanmobility.Departure;
import com.here.android.mpa.urbanmobility.Fare;
import com.here.android.mpa.urbanmobility.IntermediateStop;
import com.here.android.mpa.urbanmobility.Link;
import com.here.android.mpa.urbanmobility.Maneuver;
import com.here.android.mpa.urbanmobility.RouteSection;
import com.here.android.mpa.urbanmobility.TransportType;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class RouteSectionImpl {

    private static ImplConverter<RouteSection, RouteSectionImpl> routeSectionCache;

    private boolean accessible;
    private Arrival arrival;
    private Collection<Alert> alerts;
    private List<Maneuver> maneuvers;
    private List<IntermediateStop> intermediateStops;
    private Collection<Fare> fares;
    private long distance;
    private int duration;
    private TransportType transportType;
    private Departure departure;
    private Collection<Link> links;
    private String name;
    private List<GeoCoordinate> coordinates;

    static {
        ClassRegistry.register(RouteSection.class);
    }

    protected RouteSectionImpl(RouteSectionData sectionData) {
        // getOrDefault("") supplies the name, and equals and hashCode later dereference it with no
        // null check.
        this.name = sectionData.name.getOrDefault("");
        this.arrival = ArrivalImpl.toArrival(new ArrivalImpl(sectionData.arrival));
        this.departure = DepartureImpl.toDeparture(new DepartureImpl(sectionData.departure));

        // Without geometry the section keeps an empty coordinate list rather than null. With
        // geometry, each point becomes a GeoCoordinate in the same order, so two points give a
        // two-element list whose first entry is the first point.
        if (sectionData.geometry.isPresent()) {
            List<GeoPointData> geoPointData = Collections.unmodifiableList(sectionData.geometry.get().points);
            this.coordinates = new ArrayList<>(geoPointData.size());
            for(GeoPointData g : geoPointData) {
                this.coordinates.add(new GeoCoordinate(g.latitude, g.longitude));
            }
        } else {
            this.coordinates = Collections.emptyList();
        }

        // The fares, stops, maneuvers and alerts blocks all follow one pattern: an empty source
        // gives the shared empty list, and otherwise a list sized to the source is filled in
        // source order.
        List<FareData> fareData = Collections.unmodifiableList(sectionData.fares);
        if(fareData.isEmpty()) {
            this.fares = Collections.emptyList();
        } else {
            this.fares = new ArrayList<>(fareData.size());
            for (FareData f : fareData) {
                this.fares.add(FareImpl.toFare(new FareImpl(f)));
            }
        }

        // When the data carries no transport type, the section reports TransportType.UNKNOWN
        // instead of null.
        this.transportType = sectionData.transportType.isPresent() ? TransportTypeMapper.fromTransitType(sectionData.transportType.get()) : TransportType.UNKNOWN;

        List<IntermediateStopData> stops = Collections.unmodifiableList(sectionData.intermediateStops);
        if(stops.isEmpty()) {
            this.intermediateStops = Collections.emptyList();
        } else {
            this.intermediateStops = new ArrayList<>(stops.size());
            for (IntermediateStopData s : stops) {
                this.intermediateStops.add(IntermediateStopImpl.toIntermediateStop(new IntermediateStopImpl(s)));
            }
        }

        this.duration = sectionData.duration;
        this.distance = sectionData.distance;
        // accessible records only whether an accessibility value is present; the content of that
        // value is not read.
        this.accessible = sectionData.accessibility.isPresent();

        List<ManeuverData> maneuverData = Collections.unmodifiableList(sectionData.maneuvers);
        if(maneuverData.isEmpty()) {
            this.maneuvers = Collections.emptyList();
        } else {
            this.maneuvers = new ArrayList<>(maneuverData.size());
            for (ManeuverData m : maneuverData) {
                this.maneuvers.add(ManeuverImpl.toManeuver(new ManeuverImpl(m)));
            }
        }

        // Links are converted as one batch through LinkImpl.toLinks, instead of the per-item loop
        // used for the other collections.
        this.links = LinkImpl.toLinks(Collections.unmodifiableCollection(sectionData.links));

        Collection<AlertData> alertData = Collections.unmodifiableCollection(sectionData.alerts);
        if (alertData.isEmpty()) {
            this.alerts = Collections.emptyList();
        } else {
            this.alerts = new ArrayList<>(alertData.size());
            for (AlertData a : alertData) {
                this.alerts.add(AlertImpl.unwrap(new AlertImpl(a)));
            }
        }
    }

    /**
     * Needs setRouteSectionFactory to have run; a null impl returns null without using the
     * converter.
     */
    static RouteSection toRouteSection(RouteSectionImpl impl) {
        return impl != null ? routeSectionCache.convert(impl) : null;
    }

    public static void setRouteSectionFactory(ImplCache<RouteSection, RouteSectionImpl> cache, ImplConverter<RouteSection, RouteSectionImpl> converter) {
        RouteSectionImpl.routeSectionCache = converter;
    }

    public Collection<Alert> getAlerts() {
        return Collections.unmodifiableCollection(this.alerts);
    }

    public Arrival getArrival() {
        return this.arrival;
    }

    public Departure getDeparture() {
        return this.departure;
    }

    public int getDuration() {
        return this.duration;
    }

    public long getDistance() {
        return this.distance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || o.getClass() != RouteSectionImpl.class) {
            return false;
        } else {
            RouteSectionImpl that = (RouteSectionImpl) o;
            // Every list field is compared element by element in order, so the same maneuvers in a
            // different order make two sections unequal.
            return this.duration == that.duration
                    && this.name.equals(that.name)
                    && this.accessible == that.accessible
                    && this.distance == that.distance
                    && this.arrival.equals(that.arrival)
                    && this.departure.equals(that.departure)
                    && this.coordinates.equals(that.coordinates)
                    && this.fares.equals(that.fares)
                    && this.transportType == that.transportType
                    && this.intermediateStops.equals(that.intermediateStops)
                    && this.maneuvers.equals(that.maneuvers)
                    && this.links.equals(that.links)
                    && this.alerts.equals(that.alerts);
        }
    }

    public Collection<Fare> getFares() {
        return Collections.unmodifiableCollection(this.fares);
    }

    /**
     * The returned view is read-only, and writes through it throw UnsupportedOperationException.
     */
    public List<GeoCoordinate> getCoordinates() {
        return Collections.unmodifiableList(this.coordinates);
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // Mixes the same thirteen fields as equals with a multiplier of 31. distance is folded
        // from 64 to 32 bits by XORing its halves; e.g. a distance of 5 stays 5 because its high
        // half is zero.
        int result = this.name.hashCode();
        result = 31 * result + this.arrival.hashCode();
        result = 31 * result + this.departure.hashCode();
        result = 31 * result + this.coordinates.hashCode();
        result = 31 * result + this.fares.hashCode();
        result = 31 * result + (this.transportType != null ? this.transportType.hashCode() : 0);
        result = 31 * result + this.intermediateStops.hashCode();
        result = 31 * result + this.duration;
        result = 31 * result + (int) (this.distance ^ this.distance >>> 32);
        result = 31 * result + (this.accessible ? 1 : 0);
        result = 31 * result + this.maneuvers.hashCode();
        result = 31 * result + this.links.hashCode();
        result = 31 * result + this.alerts.hashCode();
        return result;
    }

    public List<IntermediateStop> getIntermediateStops() {
        return Collections.unmodifiableList(this.intermediateStops);
    }

    public List<Maneuver> getManeuvers() {
        return Collections.unmodifiableList(this.maneuvers);
    }

    public Collection<Link> getLinks() {
        return Collections.unmodifiableCollection(this.links);
    }

    public TransportType getTransportType() {
        return this.transportType;
    }

    public boolean isAccessible() {
        return this.accessible;
    }
}
