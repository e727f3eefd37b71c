/*
 * Converts an SDK arrival record into the public arrival model, mapping each optional field
 * through its own wrapper class, or to null when absent (an absent name becomes an empty string).
 * A station takes precedence over a plain place: place is only filled when there is no station,
 * and getPlace returns the station when one is set. Public Arrival objects come from toArrival
 * through a converter that setArrivalFactory must install first; until then any non-null argument
 * causes a NullPointerException. Equality and hashing use station or place, name, access point,
 * date and real-time info, and the entry list takes part in neither.
 */
package com.nokia.maps.urbanmobility;

import urban.transit.service.api.client.model.ArrivalData;
import umclient.model.ParkingStageData;

import com.here.android.mpa.urbanmobility.AccessPoint;
import com.here.android.mpa.urbanmobility.Arrival;
import com.here.android.mpa.urbanmobility.ArrivalEntry;
import com.here.android.mpa.urbanmobility.Place;
import com.here.android.mpa.urbanmobility.RealTimeInfo;
import com.here.android.mpa.urbanmobility.Station;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ArrivalImpl {
    protected Place place;
    protected String name;
    protected AccessPoint accessPoint;
    protected RealTimeInfo realTimeInfo;
    protected List<ArrivalEntry> entries;
    protected Date date;
    protected Station station;
    /**
     * Null until setArrivalFactory runs; shared by all instances and by every call to toArrival.
     */
    private static ImplConverter<Arrival, ArrivalImpl> arrivalFactory;

    static {
        ClassRegistry.register(Arrival.class);
    }

    protected ArrivalImpl(ArrivalData sdkArrival) {
        // Optional fields are read with isPresent/get or with or(default), so a missing value
        // becomes null here rather than an exception.
        this.station = (sdkArrival.station.isPresent()) ? StationImpl.toStation(
                new StationImpl(sdkArrival.station.get())
        ) : null;
        // Because the station check comes first, a record holding both a station and a place keeps
        // only the station.
        this.place = (station == null && sdkArrival.place.isPresent()) ? PlaceResult.unwrap(
                new PlaceResult(sdkArrival.place.get())
        ) : null;
        this.name = sdkArrival.name.or("");
        this.accessPoint = sdkArrival.accessPoint.isPresent()
                ? AccessPointAdapter.toSdkAccessPoint(
                new AccessPointAdapter(sdkArrival.accessPoint.get()))
                : null;
        this.date = sdkArrival.time.or(null);
        this.realTimeInfo = sdkArrival.realTimeInfo.isPresent()
                ? RealTimeInfoImpl.unwrap(new RealTimeInfoImpl(sdkArrival.realTimeInfo.get()))
                : null;

        // The read-only view wraps the SDK list without copying it, so the loop converts the
        // elements the SDK list holds at this moment, keeping their order.
        List<ParkingStageData> coreEventList = Collections.unmodifiableList(
                sdkArrival.entries
        );
        if (coreEventList.isEmpty()) {
            // With no entries a shared immutable empty list is stored; getEntries wraps it again,
            // so callers get a read-only list either way.
            this.entries = Collections.emptyList();
        } else {
            entries = new ArrayList<ArrivalEntry>(
                    coreEventList.size()
            );
            for (ParkingStageData coreEvent : coreEventList) {
                entries.add(ParkingStageAdapter.toSdkEvent(
                        new ParkingStageAdapter(coreEvent)));
            }
        }
    }

    /**
     * Returns the public wrapper created by the converter, or null for a null implementation.
     */
    static Arrival toArrival(ArrivalImpl arrivalImpl) {
        return (arrivalImpl != null) ? arrivalFactory.convert(arrivalImpl) : null;
    }

    /**
     * Sets the converter used to create public wrappers.
     */
    public static void setArrivalFactory(ImplConverter<Arrival, ArrivalImpl> converter) {
        arrivalFactory = converter;
    }

    /**
     * @return the access point of this arrival
     */
    public AccessPoint getAccessPoint() {
        return this.accessPoint;
    }

    /**
     * @return the entries of this arrival
     */
    public List<ArrivalEntry> getEntries() {
        return Collections.unmodifiableList(this.entries);
    }

    /**
     * Returns the place associated to this arrival
     *
     * @return Place associated to this arrival
     */
    public Place getPlace() {
        // The station is returned as a Place here, so a station-backed arrival reports its station
        // even though the place field is null.
        return this.station != null ? station : place;
    }

    /**
     * Returns the name of this arrival
     *
     * @return Arrival name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the realTimeInfo
     */
    public RealTimeInfo getRealTimeInfo() {
        return realTimeInfo;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // Exact class match, so a DepartureImpl never equals a plain ArrivalImpl, even with the
        // same fields.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        ArrivalImpl that = (ArrivalImpl) other;

        // the place is only compared when neither has a station
        if (station != null) {
            if (!station.equals(that.station)) {
                return false;
            }
        } else if (that.station != null || (place != null ? !place.equals(that.place) : that.place != null)) {
            return false;
        }

        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }

        if (accessPoint != null ? !accessPoint.equals(that.accessPoint) : that.accessPoint != null) {
            return false;
        }

        if (date != null ? !date.equals(that.date) : that.date != null) {
            return false;
        }

        if (realTimeInfo != null ? !realTimeInfo.equals(that.realTimeInfo) : that.realTimeInfo != null) {
            return false;
        }

        return true;
    }

    /**
     * Returns the station associated with this arrival
     *
     * @return arrival station
     */
    public Station getStation() {
        return station;
    }

    /**
     * Returns the date associated with this arrival
     *
     * @return arrival date
     */
    public Date getDate() {
        // Returns a copy, so changing the returned Date does not alter the date stored in this
        // arrival.
        return (date != null) ? new Date(date.getTime()) : null;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: the station hash when present, otherwise the place hash, otherwise 0,
        // then each later field is folded in as 31 * result + hash; with only a name whose hash is
        // 5 the steps give 5, 155, 4805 and 148955.
        int result = station != null ? station.hashCode() : (place != null ? place.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (accessPoint != null ? accessPoint.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (realTimeInfo != null ? realTimeInfo.hashCode() : 0);
        return result;
    }

}
