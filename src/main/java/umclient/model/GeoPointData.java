/*
 * Holds a latitude and longitude pair. The constructor starts altitude as an empty OptionalValue,
 * and Request sends only the pair.
 */
package umclient.model;

import transit.mobility.client.api.core.model.OptionalValue;

public class GeoPointData {
    public double latitude;
    public double longitude;
    public OptionalValue<Double> altitude;

    public GeoPointData(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = OptionalValue.of(null);
    }
}
