/*
 * Four fare kinds, with UNRECOGNIZED as a constant of its own.
 */
package transit.api.client.sdk.common.model;

public enum FareTypeData {
    HOURLY, DAILY, RANGE, UNRECOGNIZED
}
