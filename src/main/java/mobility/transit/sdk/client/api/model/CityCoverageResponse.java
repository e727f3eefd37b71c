/*
 * Plain holder for a list of CityData entries, one per city.
 */
package mobility.transit.sdk.client.api.model;

import java.util.List;

public class CityCoverageResponse {
    public List<CityData> cities;
}
