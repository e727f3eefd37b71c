package mobility.transit.sdk.client.api.model;

import transit.api.client.sdk.common.model.RouteSectionData;
import transit.mobility.client.api.core.model.TariffData;
import urban.transit.service.api.client.model.ArrivalData;
import urban.transit.service.api.client.model.DepartureData;

import java.util.List;

/** One route: where and when it starts and ends, its sections in order, and its tariffs. */
public class RouteData {
    public DepartureData departure;
    public ArrivalData arrival;
    public List<RouteSectionData> sections;
    public List<TariffData> tariffs;
}
