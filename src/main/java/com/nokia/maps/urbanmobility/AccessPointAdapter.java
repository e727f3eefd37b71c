/*
 * Wraps one access point record from the urban mobility client as a value with a coordinate, id
 * and name, and hands it to the SDK's AccessPoint type through a static converter. The converter
 * is shared by all instances and must be installed with setAccessPointConverter before
 * toSdkAccessPoint is called with a non-null adapter.
 */
package com.nokia.maps.urbanmobility;

import umclient.model.AccessPointData;
import umclient.model.GeoPointData;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.AccessPoint;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

public class AccessPointAdapter {

    static {
        ClassRegistry.register(AccessPoint.class);
    }

    private static ImplConverter<AccessPoint, AccessPointAdapter> converter;

    private GeoCoordinate coordinate;
    private String id;
    private String name;

    /**
     * Only the latitude and longitude of the location are kept. An absent id or name becomes "",
     * so equals and hashCode never see null in these two fields.
     */
    protected AccessPointAdapter(final AccessPointData accessPointData) {
        final GeoPointData geoPointData = accessPointData.location;
        coordinate = new GeoCoordinate(geoPointData.latitude, geoPointData.longitude);
        id = accessPointData.id.orDefault("");
        name = accessPointData.name.orDefault("");
    }

    /**
     * A null adapter maps to null without touching the converter.
     */
    static AccessPoint toSdkAccessPoint(AccessPointAdapter accessPointAdapter) {
        if (accessPointAdapter != null) {
            return AccessPointAdapter.converter.convert(accessPointAdapter);
        } else {
            return null;
        }
    }

    public static void setAccessPointConverter(ImplConverter<AccessPoint, AccessPointAdapter> pointConverter) {
        converter = pointConverter;
    }

    public GeoCoordinate getCoordinate() {
        return this.coordinate;
    }

    public String getName() {
        return this.name;
    }

    public String getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && AccessPointAdapter.class == o.getClass()) {
            AccessPointAdapter that = (AccessPointAdapter) o;
            return this.coordinate.equals(that.coordinate) && this.id.equals(that.id) && this.name.equals(that.name);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold. For example, coordinate hash 1, id hash 2 and name hash 3
        // give (31*1+2)*31+3 = 1026.
        int result = 31 * this.coordinate.hashCode() + this.id.hashCode();
        result = result * 31 + this.name.hashCode();
        return result;
    }
}
