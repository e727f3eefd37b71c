/*
 * Plain data for one covered city. Its id, name, validity window and centre are direct fields,
 * while optional details such as region, rank, radius and missing coverage are wrapped in
 * OptionalValue and are read with isPresent or orElse.
 */
package mobility.transit.sdk.client.api.model;

import transit.mobility.client.api.core.model.OptionalValue;
import umclient.model.GeoPointData;
import urban.mobility.sdk.client.api.model.CoverageData;

import java.util.Collection;
import java.util.Date;

public class CityData {
    public String cityId;
    public String name;
    public Date validFrom;
    public Date validUntil;
    public GeoPointData center;
    public OptionalValue<String> region;
    public OptionalValue<String> countryCode;
    public OptionalValue<Integer> rank;
    public OptionalValue<Integer> coverageLevel;
    public OptionalValue<Integer> radius;
    public OptionalValue<Integer> revision;
    public OptionalValue<Double> score;
    public OptionalValue<Float> quality;
    public OptionalValue<CoverageData> missingCoverage;
    public Collection<OperatorData> operators;
    public Collection<ProviderData> providers;
}
