/*
 * Holds a fare read from FareData: name, currency, price and maximum price, fare type, links, an
 * optional estimated flag and a reason. fareTypeMap pairs each public FareType with its
 * FareTypeData counterpart, and toFareType resolves the incoming data value against that map
 * through ArgumentChecks.keyForValue. Links become public Link objects through LinkImpl.toLinks.
 * toFare hands an instance to the converter installed by setFareFactory, and equals and hashCode
 * cover the same eight fields.
 */
package com.nokia.maps.urbanmobility;

import umclient.ArgumentChecks;
import transit.api.client.sdk.common.model.FareData;
import transit.api.client.sdk.common.model.FareTypeData;

import com.here.android.mpa.urbanmobility.Fare;
import com.here.android.mpa.urbanmobility.FareType;
import com.here.android.mpa.urbanmobility.Link;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplConverter;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FareImpl {

    private static ImplConverter<Fare, FareImpl> fareCache;
    /**
     * Holds four pairs, filled in the static block. Handling of a FareTypeData value outside these
     * pairs is left to ArgumentChecks.keyForValue.
     */
    private static final Map<FareType, FareTypeData> fareTypeMap = new HashMap<>();

    static {
        fareTypeMap.put(FareType.HOURLY, FareTypeData.HOURLY);
        fareTypeMap.put(FareType.DAILY, FareTypeData.DAILY);
        fareTypeMap.put(FareType.RANGE, FareTypeData.RANGE);
        fareTypeMap.put(FareType.UNRECOGNIZED, FareTypeData.UNRECOGNIZED);
        ClassRegistry.register(Fare.class);
    }

    private final String name;
    private final String currency;
    private final double price;
    private final double maximumPrice;
    private final FareType fareType;
    private final Collection<Link> links;
    /**
     * Boxed, so null stands for a value that was not given, and equals and hashCode keep it apart
     * from false.
     */
    private final Boolean estimated;
    private final String reason;

    protected FareImpl(FareData f) {
        this.name = f.name;
        this.currency = f.currency;
        this.price = f.price;
        this.maximumPrice = f.maximumPrice;
        this.fareType = toFareType(f.fareType);
        this.links = LinkImpl.toLinks(Collections.unmodifiableCollection(f.links));
        this.estimated = f.estimated;
        this.reason = f.reason;
    }

    static Fare toFare(FareImpl impl) {
        return impl != null ? fareCache.convert(impl) : null;
    }

    /**
     * Called from the constructor, so fareTypeMap must be filled before any FareImpl is built; the
     * static block fills it when the class loads.
     */
    static FareType toFareType(FareTypeData fareType) {
        return ArgumentChecks.keyForValue(FareImpl.fareTypeMap, fareType);
    }

    public static void setFareFactory(ImplConverter<Fare, FareImpl> converter) {
        FareImpl.fareCache = converter;
    }

    public String getCurrency() {
        return this.currency;
    }

    public Boolean getEstimated() {
        return this.estimated;
    }

    public FareType getFareType() {
        return this.fareType;
    }

    public Collection<Link> getLinks() {
        return Collections.unmodifiableCollection(this.links);
    }

    public double getMaximumPrice() {
        return this.maximumPrice;
    }

    public String getName() {
        return this.name;
    }

    public double getPrice() {
        return this.price;
    }

    public String getReason() {
        return this.reason;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        // instanceof also accepts subclasses of FareImpl.
        if (!(o instanceof FareImpl)) { return false; }

        FareImpl fare = (FareImpl)o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits values that hashCode mixes in.
        if (Double.compare(fare.price, this.price) != 0) { return false; }
        if (Double.compare(fare.maximumPrice, this.maximumPrice) != 0) { return false; }
        // name and currency are dereferenced with no null check, so both must be non-null for
        // equals and hashCode; the other object fields may be null.
        if (!this.name.equals(fare.name)) { return false; }
        if (!this.currency.equals(fare.currency)) { return false; }
        if (this.links != null ? !this.links.equals(fare.links) : fare.links != null) { return false; }
        if (this.fareType != fare.fareType) { return false; }
        if (this.estimated != null ? !this.estimated.equals(fare.estimated) : fare.estimated != null) { return false; }
        return this.reason != null ? this.reason.equals(fare.reason) : fare.reason == null;
    }

    @Override
    public int hashCode() {
        int result = this.name.hashCode();
        result = 31 * result + this.currency.hashCode();
        long temp = Double.doubleToLongBits(this.price);
        // Folds the 64-bit pattern into 32 bits by XORing its high and low halves, the same
        // folding Double.hashCode uses.
        result = 31 * result + (int) (temp ^ temp >>> 32);
        temp = Double.doubleToLongBits(this.maximumPrice);
        result = 31 * result + (int) (temp ^ temp >>> 32);
        result = 31 * result + (this.links != null ? this.links.hashCode() : 0);
        result = 31 * result + (this.fareType != null ? this.fareType.hashCode() : 0);
        result = 31 * result + (this.estimated != null ? this.estimated.hashCode() : 0);
        result = 31 * result + (this.reason != null ? this.reason.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return String.format("FareImpl{" +
            "currency='%s', name='%s', price=%s, maximumPrice=%s, links=%s, " +
            "fareType=%s, estimated=%s, reason='%s'}",
            this.currency, this.name, this.price, this.maximumPrice,
            this.links, this.fareType, this.estimated, this.reason);
    }
}
