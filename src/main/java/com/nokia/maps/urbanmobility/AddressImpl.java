/*
 * Keeps only a place's location, as a GeoCoordinate. It wraps itself in the public Address through
 * the converter that setConverter stores, and the static block loads Address first. Two addresses
 * are equal when their coordinates are equal.
 */
package com.nokia.maps.urbanmobility;

import mobility.transit.sdk.client.api.model.PlaceData;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.Address;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

/**
 * The address of a place: its position.
 */
public class AddressImpl {

    static {
        ClassRegistry.register(Address.class);
    }

    private static ImplConverter<Address, AddressImpl> converter;

    private final GeoCoordinate coordinate;

    public AddressImpl(PlaceData place) {
        coordinate = GeoCoordinateMapper.toGeoCoordinate(place.location);
    }

    /**
     * A null impl maps to null without using the converter. Otherwise the converter must already
     * be set.
     */
    static Address unwrap(AddressImpl impl) {
        return impl != null ? converter.convert(impl) : null;
    }

    public static void setConverter(ImplConverter<Address, AddressImpl> addressConverter) {
        converter = addressConverter;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    @Override
    public boolean equals(Object o) {
        // The exact-class check means an instance of a subclass never equals an AddressImpl.
        return this == o || (o != null && AddressImpl.class == o.getClass()
                && coordinate.equals(((AddressImpl) o).coordinate));
    }

    @Override
    public int hashCode() {
        return coordinate.hashCode();
    }
}
