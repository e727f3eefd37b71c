/*
 * Plain holder of one provider's id, as listed in CityData providers.
 */
package mobility.transit.sdk.client.api.model;

public class ProviderData {
    public String providerId;
}
