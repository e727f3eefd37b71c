/*
 * Builds the internal form of an intermediate stop from an IntermediateStopData record. The
 * station and any real-time info are wrapped into their public types when the object is built,
 * while missing arrival or departure times are kept as null. Public IntermediateStop objects are
 * made from instances through a static converter, which setConverter must install before
 * toIntermediateStop gets a non-null argument. Equality and hashing cover all four fields.
 */
package com.nokia.maps.urbanmobility;

import transit.mobility.client.api.core.model.IntermediateStopData;

import com.here.android.mpa.urbanmobility.IntermediateStop;
import com.here.android.mpa.urbanmobility.RealTimeInfo;
import com.here.android.mpa.urbanmobility.Station;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;

import java.util.Date;

/**
 * ImplClass for class IntermediateStop add implementation
 */
public class IntermediateStopImpl {
    private Station station;

    private Date arrivalTime;

    private Date departureTime;

    private RealTimeInfo realTimeInfo;

    /**
     * Shared by all instances and null until setConverter runs, so toIntermediateStop throws
     * NullPointerException for a non-null argument before then.
     */
    private static ImplConverter<IntermediateStop, IntermediateStopImpl> converter;

    static {
        ClassRegistry.register(IntermediateStop.class);
    }

    /**
     * @hide
     */
    protected IntermediateStopImpl(IntermediateStopData intermediateStopData) {
        // The station is taken as mandatory: it is converted without a presence check, and equals
        // and hashCode later dereference it without a null check.
        this.station = StationImpl.toStation(new StationImpl(intermediateStopData.station));
        this.arrivalTime = intermediateStopData.arrivalTime.orElse(null);
        this.departureTime = intermediateStopData.departureTime.orElse(null);
        // Real-time info is wrapped only when present; otherwise the field stays null, which
        // equals matches only against another null and hashCode counts as 0.
        this.realTimeInfo = intermediateStopData.realTimeInfo.isPresent() ? RealTimeInfoImpl.unwrap(new RealTimeInfoImpl(intermediateStopData.realTimeInfo.get())) : null;
    }

    static IntermediateStop toIntermediateStop(IntermediateStopImpl impl) {
        // A null impl maps to null without reaching the converter.
        return impl != null ? converter.convert(impl) : null;
    }

    /*
     *
     * Sets converter to IntermediateStopImpl object.
     *
     * @param intermediateStopImplConverter The converter.
     *
     */
    public static void setConverter(ImplCache<IntermediateStop, IntermediateStopImpl> cacheService, ImplConverter<IntermediateStop, IntermediateStopImpl> intermediateStopImplConverter) {
        converter = intermediateStopImplConverter;
    }

    /**
     * @hide
     */
    public Date getDepartureTime() {
        // Returns a new Date with the same millisecond value, so a caller that mutates the result
        // cannot change the stored time; null stays null.
        return departureTime != null ? new Date(departureTime.getTime()) : null;
    }

    /**
     * @hide
     */
    public Date getArrivalTime() {
        return arrivalTime != null ? new Date(arrivalTime.getTime()) : null;
    }


    /**
     * @returns RealTimeInfo This is an optional additional information that could be realtime for the stop.
     */
    public RealTimeInfo getRealTimeInfo() {
        return realTimeInfo;
    }


    /**
     * @returns Station Intermediate Station This is mandatory information.
     */
    public Station getStation() {
        return station;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison, so an instance of any subclass never equals an
        // IntermediateStopImpl.
        if (obj != null && IntermediateStopImpl.class == obj.getClass()) {
            IntermediateStopImpl other = (IntermediateStopImpl) obj;
            return station.equals(other.station) &&
                    (arrivalTime != null ? arrivalTime.equals(other.arrivalTime) : other.arrivalTime == null) &&
                    (departureTime != null ? departureTime.equals(other.departureTime) : other.departureTime == null) &&
                    (realTimeInfo != null ? realTimeInfo.equals(other.realTimeInfo) : other.realTimeInfo == null);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual 31-multiplier scheme in the order equals checks them;
        // null optional fields add 0, which keeps equal objects at equal hashes.
        int result = station.hashCode();
        result = 31 * result + (arrivalTime != null ? arrivalTime.hashCode() : 0);
        result = 31 * result + (departureTime != null ? departureTime.hashCode() : 0);
        result = 31 * result + (realTimeInfo != null ? realTimeInfo.hashCode() : 0);
        return result;
    }
}
