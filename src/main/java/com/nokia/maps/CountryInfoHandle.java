package com.nokia.maps;

import com.here.android.mpa.common.CountryInfo;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.guidance.NavigationManager;
import com.here.android.mpa.search.Request;

/** The data behind a public CountryInfo: its ISO country code and what follows from it. */
public class CountryInfoHandle {
    private final String code;

    /** CountryInfo hands in its accessor; nothing here needs to reach a CountryInfo's handle. */
    public static void register(ImplCache<CountryInfo, CountryInfoHandle> cache) {
    }

    public CountryInfoHandle(String code) {
        this.code = code;
    }

    public static void getCountryInfo(GeoCoordinate position, CountryInfo.Listener listener,
                                      Request.Connectivity mode) {
        CountryLookup.find(position, listener);
    }

    public String getCode() {
        return code;
    }

    /** Miles and feet in the US, Liberia and Myanmar, miles and yards in the UK, else metres. */
    public NavigationManager.UnitSystem getUnitSystem() {
        if ("US".equalsIgnoreCase(code) || "LR".equalsIgnoreCase(code) || "MM".equalsIgnoreCase(code)) {
            return NavigationManager.UnitSystem.IMPERIAL_US;
        }
        if ("GB".equalsIgnoreCase(code)) {
            return NavigationManager.UnitSystem.IMPERIAL;
        }
        return NavigationManager.UnitSystem.METRIC;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        String other = ((CountryInfoHandle) o).code;
        return code == null ? other == null : code.equals(other);
    }

    @Override
    public int hashCode() {
        return code == null ? 0 : code.hashCode();
    }
}
