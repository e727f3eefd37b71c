/*
 * Builds a departure board from SDK board data by converting its departures, transports, operators
 * and links into public objects, one list for each kind. Each list is filled once in the
 * constructor: an empty SDK collection maps to a shared empty list, and otherwise every element is
 * wrapped through its impl class and the matching converter or unwrap call, in SDK order. Getters
 * return read-only views, and equals and hashCode cover all four lists. Public DepartureBoard
 * objects come from toDepartureBoard, which needs setDepartureBoardFactory to have been called
 * first.
 */
package com.nokia.maps.urbanmobility;

import urban.transit.service.api.client.model.DepartureBoardData;
import urban.transit.service.api.client.model.DepartureData;
import transit.mobility.client.api.core.model.LinkData;
import mobility.transit.sdk.client.api.model.OperatorData;
import urban.mobility.sdk.client.api.model.TransportData;

import com.here.android.mpa.urbanmobility.Departure;
import com.here.android.mpa.urbanmobility.DepartureBoard;
import com.here.android.mpa.urbanmobility.Link;
import com.here.android.mpa.urbanmobility.Operator;
import com.here.android.mpa.urbanmobility.Transport;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DepartureBoardImpl {
    private List<Departure> departures;
    private Collection<Operator> operators;
    private Collection<Transport> transports;
    private Collection<Link> links;
    /**
     * Null until setDepartureBoardFactory installs it; toDepartureBoard dereferences it for any
     * non-null argument.
     */
    private static ImplConverter<DepartureBoard, DepartureBoardImpl> departureBoardFactory;

    static {
        ClassRegistry.register(DepartureBoard.class);
    }

    protected DepartureBoardImpl(DepartureBoardData sdkDepartureBoard) {
        // Read-only views over the SDK collections, not copies, used only as the source for
        // conversion.
        List<DepartureData> coreDepartures = Collections.unmodifiableList(
                sdkDepartureBoard.departures
        );
        if (coreDepartures.isEmpty()) {
            departures = Collections.emptyList();
        } else {
            this.departures =
                    new ArrayList<Departure>(coreDepartures.size());
            for (DepartureData coreDeparture : coreDepartures) {
                // Each departure goes through DepartureImpl, so its arrival fields, transport,
                // frequency and alternatives are converted here too; if the Departure or
                // DepartureFrequency converter has not been installed, the conversion throws at
                // this point.
                this.departures.add(DepartureImpl.toDeparture(
                        new DepartureImpl(coreDeparture)));
            }
        }

        Collection<TransportData> coreTransports = Collections.unmodifiableCollection(
                sdkDepartureBoard.transports
        );
        if (coreTransports.isEmpty()) {
            // Although the field is typed as a Collection, both values it can hold are Lists,
            // which decides how equals compares them below.
            transports = Collections.emptyList();
        } else {
            this.transports =
                    new ArrayList<Transport>(coreTransports.size());
            for (TransportData coreTransport : coreTransports) {
                this.transports.add(TransportImpl.unwrap(
                        new TransportImpl(coreTransport)));
            }
        }

        Collection<OperatorData> coreOperators =
                Collections.unmodifiableCollection(sdkDepartureBoard.operators);

        if (coreOperators.isEmpty()) {
            this.operators = Collections.emptyList();
        } else {
            this.operators = new ArrayList<Operator>(coreOperators.size());
            for (OperatorData coreOperator : coreOperators) {
                this.operators.add(OperatorImpl.unwrap(new OperatorImpl(coreOperator)));
            }
        }

        Collection<LinkData> coreLinks = Collections.unmodifiableCollection(
                sdkDepartureBoard.links
        );
        if (coreLinks.isEmpty()) {
            this.links = Collections.emptyList();
        } else {
            this.links = new ArrayList<Link>(coreLinks.size());
            for (LinkData coreLink : coreLinks) {
                this.links.add(LinkImpl.toLink(new LinkImpl(coreLink)));
            }
        }
    }

    /**
     * Returns the public wrapper created by the converter, or null for a null implementation.
     */
    static DepartureBoard toDepartureBoard(DepartureBoardImpl departureBoardImpl) {
        return (departureBoardImpl != null) ? departureBoardFactory.convert(departureBoardImpl) : null;
    }

    /**
     * Sets the converter used to create public wrappers.
     */
    public static void setDepartureBoardFactory(ImplConverter<DepartureBoard, DepartureBoardImpl> converter) {
        departureBoardFactory = converter;
    }

    /**
     * Returns the list of departures for this station.
     *
     * @return List of departures
     */
    public final List<Departure> getDepartures() {
        return Collections.unmodifiableList(departures);
    }

    /**
     * Returns collection of links
     *
     * @return Collection of links
     */
    public Collection<Link> getLinks() {
        return Collections.unmodifiableCollection(links);
    }

    /**
     * Returns collection of operators
     *
     * @return Collection of operators
     */
    public Collection<Operator> getOperators() {
        return Collections.unmodifiableCollection(operators);
    }

    /**
     * Returns collection of transports
     *
     * @return Collection of transports
     */
    public Collection<Transport> getTransports() {
        return Collections.unmodifiableCollection(transports);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // Exact class check, so an instance of a subclass never compares equal to a
        // DepartureBoardImpl.
        if ((other == null) || (other.getClass() != DepartureBoardImpl.class)) {
            return false;
        }

        DepartureBoardImpl that = (DepartureBoardImpl) other;
        // Every field holds a List (an ArrayList or the empty list), so the comparison goes
        // element by element in order: the same departures in a different order make two boards
        // unequal.
        return this.departures.equals(that.departures)
                && this.transports.equals(that.transports)
                && this.operators.equals(that.operators)
                && this.links.equals(that.links);
    }

    @Override
    public int hashCode() {
        // Computed as ((d * 31 + t) * 31 + o) * 31 + l over the four list hashes, using the same
        // fields as equals.
        int result = departures.hashCode();
        result = 31 * result + transports.hashCode();
        result = 31 * result + operators.hashCode();
        result = 31 * result + links.hashCode();
        return result;
    }
}
