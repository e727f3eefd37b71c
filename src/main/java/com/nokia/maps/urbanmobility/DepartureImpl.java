/*
 * Extends the arrival model with the departure-only data of an SDK departure: its transport, its
 * frequency and the alternative departures listed under that frequency. The superclass constructor
 * fills the arrival part (station or place, name, access point, time, real-time info, entries)
 * before the departure fields are set. Public Departure objects come from toDeparture, which needs
 * setDepartureFactory called first, and a departure with a frequency also needs the
 * DepartureFrequency converter installed. Equality and hashing add transport, frequency and
 * alternatives to the inherited fields.
 */
package com.nokia.maps.urbanmobility;

import urban.transit.service.api.client.model.AlternativeDepartureData;
import urban.transit.service.api.client.model.DepartureData;

import com.here.android.mpa.urbanmobility.AlternativeDeparture;
import com.here.android.mpa.urbanmobility.Departure;
import com.here.android.mpa.urbanmobility.DepartureFrequency;
import com.here.android.mpa.urbanmobility.Transport;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DepartureImpl extends ArrivalImpl {
    private Transport transport;
    private DepartureFrequency frequency;
    private List<AlternativeDeparture> alternatives;
    private static ImplConverter<Departure, DepartureImpl> departureFactory;

    static {
        ClassRegistry.register(Departure.class);
    }

    protected DepartureImpl(DepartureData sdkDep) {
        super(sdkDep);
        // An absent transport or frequency leaves the field null.
        transport = sdkDep.transport.isPresent() ? TransportImpl.unwrap(new TransportImpl(sdkDep.transport.get())) : null;
        frequency = sdkDep.frequency.isPresent() ? DepartureFrequencyImpl.toDepartureFrequency(new DepartureFrequencyImpl(sdkDep.frequency.get())) : null;

        // Alternatives are nested inside the frequency data, so a departure without a frequency
        // gets an empty alternative list.
        if (sdkDep.frequency.isPresent()) {
            List<AlternativeDepartureData> tempAlt = Collections.unmodifiableList(sdkDep.frequency.get().alternatives);

            if (tempAlt.isEmpty()) {
                alternatives = Collections.emptyList();
            } else {
                alternatives = new ArrayList<AlternativeDeparture>(tempAlt.size());
                for (AlternativeDepartureData alternative : tempAlt) {
                    alternatives.add(AlternativeDepartureImpl.toAlternativeDeparture(new AlternativeDepartureImpl(alternative)));
                }
            }
        } else {
            alternatives = Collections.emptyList();
        }
    }

    /**
     * Returns the public wrapper created by the converter, or null for a null implementation.
     */
    static Departure toDeparture(DepartureImpl departureImpl) {
        return (departureImpl != null) ? departureFactory.convert(departureImpl) : null;
    }

    /**
     * Sets the converter used to create public wrappers.
     */
    public static void setDepartureFactory(ImplConverter<Departure, DepartureImpl> converter) {
        departureFactory = converter;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // Exact class match first; super.equals then makes its own class check and compares the
        // inherited fields.
        if ((other == null) || (other.getClass() != DepartureImpl.class)) {
            return false;
        }

        if (!super.equals(other)) {
            return false;
        }

        DepartureImpl that = (DepartureImpl) other;

        if (transport != null ? !transport.equals(that.transport) : that.transport != null) {
            return false;
        }

        if (frequency != null ? !frequency.equals(that.frequency) : that.frequency != null) {
            return false;
        }

        // alternatives is never null (the empty list or an ArrayList), so it is compared directly,
        // element by element and in order.
        if (!alternatives.equals(that.alternatives)) {
            return false;
        }

        return true;
    }

    /**
     * Returns departure alternatives
     *
     * @return Departure alternatives
     */
    public List<AlternativeDeparture> getAlternatives() {
        return Collections.unmodifiableList(alternatives);
    }

    @Override
    public int hashCode() {
        // Starts from the inherited arrival hash and folds in the three departure fields with the
        // same 31 multiplier, covering the same fields as equals.
        int result = super.hashCode();
        result = 31 * result + (transport != null ? transport.hashCode() : 0);
        result = 31 * result + (frequency != null ? frequency.hashCode() : 0);
        result = 31 * result + alternatives.hashCode();
        return result;
    }

    /**
     * Returns the frequency of this departure
     *
     * @return DepartureFrequency
     */
    public DepartureFrequency getFrequency() {
        return frequency;
    }

    /**
     * Returns the departure transport
     *
     * @return Departure transport
     */
    public Transport getTransport() {
        return transport;
    }
}
