/*
 * One fare: name, currency, price, maximum price, fare type and links, plus a nullable reason and
 * a boxed estimated flag that may be null.
 */
package transit.api.client.sdk.common.model;

import transit.mobility.client.api.core.model.LinkData;

import java.util.Collection;

import javax.annotation.Nullable;

public class FareData {
    public String name;
    public String currency;
    @Nullable
    public String reason;
    public double price;
    public double maximumPrice;
    public FareTypeData fareType;
    public Collection<LinkData> links;
    public Boolean estimated;
}
