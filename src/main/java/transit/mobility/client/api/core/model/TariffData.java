/*
 * One tariff as a collection of fares, passed to TariffImpl.
 */
package transit.mobility.client.api.core.model;

import transit.api.client.sdk.common.model.FareData;

import java.util.Collection;

public class TariffData {
    public Collection<FareData> fares;
}
