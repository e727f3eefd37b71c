package com.here.android.mpa.common;

import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.search.ErrorCode;
import com.here.android.mpa.search.Request;
import com.nokia.maps.CountryInfoHandle;
import com.nokia.maps.ImplCache;
import com.nokia.maps.annotation.HybridPlus;

@HybridPlus
public class CountryInfo {

    static {
        // Runs once when the class loads and registers an accessor so that code in com.nokia.maps
        // can reach the private handle of any CountryInfo.
        CountryInfoHandle.register(new ImplCache<CountryInfo, CountryInfoHandle>() {

            @Override
            public CountryInfoHandle get(CountryInfo info) {
                return info.handle;
            }
        });
    }

    private final CountryInfoHandle handle;

    /**
     * Creates a new instance of this class with the given country code.
     *
     * @param code The country code.
     */
    @HybridPlus
    public CountryInfo(String code) {
        handle = new CountryInfoHandle(code);
    }

    /**
     * Gets the country info at a given position.
     *
     * @param position Check country info at this position
     * @param listener Callback which will be invoked with country info
     * @param mode     Connectivity mode of the request
     */
    public static void getCountryInfo(GeoCoordinate position, Listener listener,
                                      Request.Connectivity mode) {
        // Static lookup; the result or an error code arrives through the listener, not as a return
        // value.
        CountryInfoHandle.getCountryInfo(position, listener, mode);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        // Exact class match, so a subclass instance never equals a CountryInfo even with the same
        // handle.
        if (CountryInfo.class != obj.getClass()) {
            return false;
        }
        CountryInfo other = (CountryInfo) obj;
        if (null == handle) {
            return null == other.handle;
        }
        return handle.equals(other.handle);
    }

    /**
     * Gets the country code
     * that this object was constructed with.
     *
     * @return The country code
     */
    public String getCode() {
        return handle.getCode();
    }

    /**
     * Gets the unit system of this country.
     *
     * @return The unit system
     */
    public NavigationManager.UnitSystem getUnitSystem() {
        return handle.getUnitSystem();
    }

    @Override
    public int hashCode() {
        // Hashing uses the handle, as equals does, so equal objects get equal hashes.
        return handle.hashCode();
    }

    /**
     * Callback for getting country info for an area.
     */
    @HybridPlus
    public interface Listener {
        void onResult(CountryInfo info, ErrorCode error);
    }

}
