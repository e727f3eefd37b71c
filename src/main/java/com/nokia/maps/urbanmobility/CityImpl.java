package com.nokia.maps.urbanmobility;

import mobility.transit.sdk.client.api.model.CityData;
import mobility.transit.sdk.client.api.model.OperatorData;
import mobility.transit.sdk.client.api.model.ProviderData;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.City;
import com.here.android.mpa.urbanmobility.MissingCoverage;
import com.here.android.mpa.urbanmobility.Operator;
import com.here.android.mpa.urbanmobility.Provider;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Wraps CityData for the public API. Absent optional numbers become -1 (-1.0 for score, -1.0f for
 * quality), absent strings become "", and absent missing coverage becomes null.
 */
public class CityImpl {

    static {
        ClassRegistry.register(City.class);
    }

    static City unwrap(CityImpl city) {
        return city == null ? null : accessor.convert(city);
    }

    public CityImpl(CityData cityData) {
        cityId = cityData.cityId;
        name = cityData.name;
        validFrom = cityData.validFrom;
        validUntil = cityData.validUntil;
        center = GeoCoordinateMapper.toGeoCoordinate(cityData.center);
        region = cityData.region.orElse("");
        rank = cityData.rank.orElse(-1);
        score = cityData.score.orElse((double) -1);
        countryCode = cityData.countryCode.orElse("");
        coverageLevel = cityData.coverageLevel.orElse(-1);
        radius = cityData.radius.orElse(-1);
        quality = cityData.quality.orElse((float) -1);
        revision = cityData.revision.orElse(-1);
        // Null when the service sent no missing-coverage entry.
        missingCoverage = cityData.missingCoverage.isPresent() ?
                MissingCoverageImpl.unwrap(new MissingCoverageImpl(cityData.missingCoverage.get())) : null;
        // Operators and providers are copied in input order. Each empty input gives the shared
        // immutable empty list.
        final Collection<OperatorData> inputOperators =
                Collections.unmodifiableCollection(cityData.operators);
        if (!inputOperators.isEmpty()) {
            operators = new ArrayList<>(inputOperators.size());
            for (OperatorData operatorData : inputOperators) {
                operators.add(OperatorImpl.unwrap(new OperatorImpl(operatorData)));
            }
        } else {
            operators = Collections.emptyList();
        }
        final Collection<ProviderData> inputProviders =
                Collections.unmodifiableCollection(cityData.providers);
        if (!inputProviders.isEmpty()) {
            providers = new ArrayList<>(inputProviders.size());
            for (ProviderData providerData : inputProviders) {
                providers.add(ProviderImpl.unwrap(new ProviderImpl(providerData)));
            }
        } else {
            providers = Collections.emptyList();
        }
    }

    /**
     * Gets the city name.
     *
     * @return City name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the start date of the city coverage.
     *
     * @return Date of the start of coverage
     */
    public Date getValidFrom() {
        // Returns a copy, so callers cannot change the stored date. getValidUntil does the same.
        return new Date(validFrom.getTime());
    }

    /**
     * Gets the region of the city.
     *
     * @return Region
     */
    public String getRegion() {
        return region;
    }

    /**
     * Gets the rank of the city.
     *
     * @return Rank
     */
    public int getRank() {
        return rank;
    }

    /**
     * Gets the geographic center of the city.
     *
     * @return Center of the city
     */
    public GeoCoordinate getCenter() {
        // The center is returned as stored, with no copy.
        return center;
    }

    /**
     * Gets the missing coverage of the city.
     *
     * @return Missing coverage
     */
    public MissingCoverage getMissingCoverage() {
        return missingCoverage;
    }

    /**
     * Gets the city unique identifier.
     *
     * @return unique identifier.
     */
    public String getCityId() {
        return cityId;
    }

    /**
     * Gets the Operators of the city.
     *
     * @return List of Operators
     */
    public Collection<Operator> getOperators() {
        return Collections.unmodifiableCollection(operators);
    }

    /**
     * Gets the coverage level.
     *
     * @return Coverage level
     */
    public int getCoverageLevel() {
        return coverageLevel;
    }

    /**
     * Gets the list of providers.
     *
     * @return List of Providers
     */
    public Collection<Provider> getProviders() {
        return Collections.unmodifiableCollection(providers);
    }

    /**
     * Gets the quality of the city coverage.
     *
     * @return Quality
     */
    public float getQuality() {
        return quality;
    }

    /**
     * Gets the score of the city.
     *
     * @return Score
     */
    public double getScore() {
        return score;
    }

    /**
     * Gets the country code.
     *
     * @return Country code
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Gets the radius of the city.
     *
     * @return Radius
     */
    public int getRadius() {
        return radius;
    }

    /**
     * Gets the revision of the city.
     *
     * @return Revision
     */
    public int getRevision() {
        return revision;
    }

    /**
     * Gets the end date of the city coverage.
     *
     * @return Date of the end of coverage
     */
    public Date getValidUntil() {
        return new Date(validUntil.getTime());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o != null && CityImpl.class == o.getClass()) {
            CityImpl city = (CityImpl) o;

            // Treats two null missing coverages as the same.
            boolean missingCoverageIsSame = missingCoverage != null ? missingCoverage.equals(city.missingCoverage)
                    : city.missingCoverage == null;


            // Score and quality use Double.compare and Float.compare. That makes NaN equal to NaN
            // and 0.0 unequal to -0.0, matching the bit-based hash below.
            return rank == city.rank &&
                    Double.compare(city.score, score) == 0 &&
                    radius == city.radius &&
                    Float.compare(city.quality, quality) == 0 &&
                    revision == city.revision &&
                    cityId.equals(city.cityId) &&
                    name.equals(city.name) &&
                    validFrom.equals(city.validFrom) &&
                    validUntil.equals(city.validUntil) &&
                    center.equals(city.center) &&
                    region.equals(city.region) &&
                    countryCode.equals(city.countryCode) &&
                    coverageLevel == city.coverageLevel &&
                    missingCoverageIsSame &&
                    operators.equals(city.operators) &&
                    providers.equals(city.providers);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = cityId.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + validFrom.hashCode();
        result = 31 * result + validUntil.hashCode();
        result = 31 * result + center.hashCode();
        result = 31 * result + region.hashCode();
        result = 31 * result + rank;
        // Example for the default score -1.0: the bits are 0xBFF0000000000000. XOR with the
        // shifted value gives 0xBFF00000BFF00000, which casts to 0xBFF00000.
        temp = Double.doubleToLongBits(score);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + countryCode.hashCode();
        result = 31 * result + coverageLevel;
        result = 31 * result + radius;
        // float bits are widened to long before folding
        temp = Float.floatToIntBits(quality);
        // Negative float bits are sign-extended. For the default -1.0f, 0xBF800000 becomes
        // 0xFFFFFFFFBF800000, and the fold gives 0x407FFFFF. A non-negative quality keeps its bits
        // unchanged.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + revision;
        result = 31 * result + (missingCoverage != null ? missingCoverage.hashCode() : 0);
        result = 31 * result + operators.hashCode();
        result = 31 * result + providers.hashCode();
        return result;
    }


    /**
     * Sets the ImplConverter instance.
     *
     * @param accessor the ImplConverter instance
     */
    public static void setAccessor(ImplConverter<City, CityImpl> accessor) {
        CityImpl.accessor = accessor;
    }


    private String cityId;
    private String name;
    private Date validFrom;
    private Date validUntil;
    private GeoCoordinate center;
    private String region;
    private int rank;
    private double score;
    private String countryCode;
    private int coverageLevel;
    private int radius;
    private float quality;
    private int revision;
    private MissingCoverage missingCoverage;
    private List<Operator> operators;
    private List<Provider> providers;

    private static ImplConverter<City, CityImpl> accessor;

}
