/*
 * Describes a transport with display, availability, colour and priority details. Every field is an
 * OptionalValue, so parsing fills absent ones with empty optionals and never rejects a transport
 * for a missing field of its own.
 */
package urban.mobility.sdk.client.api.model;

import mobility.transit.sdk.client.api.model.OperatorData;
import transit.mobility.client.api.core.model.OptionalValue;
import umclient.TransportKind;

public class TransportData {
    public OptionalValue<String> name;
    public OptionalValue<String> code;
    public OptionalValue<String> label;
    public OptionalValue<OperatorData> operator;
    public OptionalValue<Boolean> availability;
    public OptionalValue<Boolean> secondaryAvailability;
    public OptionalValue<Integer> color;
    public OptionalValue<Integer> textColor;
    public OptionalValue<Integer> priority;
    public OptionalValue<TransportKind> type;
}
