/*
 * Wraps a parsed city coverage response. Each CityData is converted, in order, into a public City
 * through CityImpl and that class's converter, so CityImpl's accessor must be set before
 * construction. Equality and hashing extend the base class's with the city list, and unwrap maps
 * to the public CityCoverageResult through this class's accessor.
 */
package com.nokia.maps.urbanmobility;

import mobility.transit.sdk.client.api.model.CityCoverageResponse;
import mobility.transit.sdk.client.api.model.CityData;

import com.here.android.mpa.urbanmobility.City;
import com.here.android.mpa.urbanmobility.CityCoverageResult;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityCoverageResultImpl extends AbstractUrbanResult {

    static {
        ClassRegistry.register(CityCoverageResult.class);
    }

    public CityCoverageResultImpl(CityCoverageResponse ccResponse) {
        super(ccResponse);
        final List<CityData> inputCityData =
                Collections.unmodifiableList(ccResponse.cities);
        // An empty response shares the immutable empty list. A null cities list would already have
        // failed in unmodifiableList with NullPointerException.
        if (!inputCityData.isEmpty()) {
            cities = new ArrayList<>(inputCityData.size());
            for (CityData city : inputCityData) {
                cities.add(CityImpl.unwrap(new CityImpl(city)));
            }
        } else {
            cities = Collections.emptyList();
        }
    }

    static CityCoverageResult unwrap(CityCoverageResultImpl result) {
        return result == null ? null : accessor.convert(result);
    }


    /**
     * Sets the ImplConverter instance.
     *
     * @param accessor the ImplConverter instance
     */
    public static void setAccessor(ImplConverter<CityCoverageResult, CityCoverageResultImpl> accessor) {
        CityCoverageResultImpl.accessor = accessor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a subclass instance never equals this one, even when it
        // holds the same cities.
        if (o != null && CityCoverageResultImpl.class == o.getClass()) {
            CityCoverageResultImpl that = (CityCoverageResultImpl) o;
            return super.equals(o) && cities.equals(that.cities);
        }
        return false;
    }



    public List<City> getCities() {
        // Callers get a read-only view, so the stored list cannot be changed through it.
        return Collections.unmodifiableList(cities);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + cities.hashCode();
        return result;
    }

    private List<City> cities;

    private static ImplConverter<CityCoverageResult, CityCoverageResultImpl> accessor;

}
