/*
 * Holds a stage's state and its duration as a primitive long.
 */
package umclient.model;

public class ParkingStageData {
    public enum State {
        PARKING, SETUP, WAIT
    }

    public State state;
    public long duration;
}
