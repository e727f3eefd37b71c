/*
 * Plain holder for one alert's info text, with no behaviour.
 */
package mobility.transit.sdk.client.api.model;

public class AlertData {
    public String info;
}
