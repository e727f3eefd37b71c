/*
 * Extends PlaceResult with a station code and an active flag read from StationData, and turns
 * instances into the public Station through the converter installed by setStationFactory. equals
 * and hashCode first defer to PlaceResult and then add the two station fields.
 */
package com.nokia.maps.urbanmobility;

import transit.api.client.sdk.common.model.StationData;

import com.here.android.mpa.urbanmobility.Station;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

public class StationImpl extends PlaceResult {

    private static ImplConverter<Station, StationImpl> stationCache;

    private String code;
    private boolean active;

    static {
        ClassRegistry.register(Station.class);
    }

    protected StationImpl(StationData d) {
        super(d.place);
        // The code falls back to the empty string, and equals and hashCode dereference it with no
        // null check.
        this.code = d.code.getOrDefault("");
        this.active = d.active;
    }

    static Station toStation(StationImpl impl) {
        return impl != null ? stationCache.convert(impl) : null;
    }

    public static void setStationFactory(ImplConverter<Station, StationImpl> converter) {
        StationImpl.stationCache = converter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        // Requiring equal classes keeps a StationImpl from matching a plain PlaceResult or any
        // other subclass, whichever side equals is called on.
        if (o == null || getClass() != o.getClass()) { return false; }
        if (!super.equals(o)) { return false; }

        StationImpl station = (StationImpl) o;
        return this.code.equals(station.code)
                && this.active == station.active;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + this.code.hashCode();
        result = 31 * result + (this.active ? 1 : 0);
        return result;
    }

    public String getCode() {
        return this.code;
    }

    public boolean isActive() {
        return this.active;
    }
}
