/*
 * Holds an access point's position with an optional id and name.
 */
package umclient.model;

import transit.mobility.client.api.core.model.OptionalValue;

public class AccessPointData {
    public GeoPointData location;
    public OptionalValue<String> id;
    public OptionalValue<String> name;
}
