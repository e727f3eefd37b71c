package transit.api.client.sdk.common.model;

import transit.mobility.client.api.core.model.LinkData;

import java.util.Collection;

public class FareData {
    public String name;
    public String currency;
    public String reason;
    public double price;
    public double maximumPrice;
    public FareTypeData fareType;
    public Collection<LinkData> links;
    public Boolean estimated;
}
