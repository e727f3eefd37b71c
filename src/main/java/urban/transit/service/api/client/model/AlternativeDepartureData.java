/*
 * Holds an alternative departure's time, which parsing requires to be present.
 */
package urban.transit.service.api.client.model;

import java.util.Date;

public class AlternativeDepartureData {
    public Date time;
}
