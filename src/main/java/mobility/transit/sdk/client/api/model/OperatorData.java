/*
 * Plain code and name of an operator, copied by OperatorImpl.
 */
package mobility.transit.sdk.client.api.model;

public class OperatorData {
    public String code;
    public String name;
}
