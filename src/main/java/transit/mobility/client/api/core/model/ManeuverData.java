package transit.mobility.client.api.core.model;

import umclient.model.PathData;

public class ManeuverData {
    /** Same constants, in the same order, as Maneuver.Action. */
    public enum Action {
        DEPART, ARRIVE, CONTINUE, TURN, KEEP, UTURN, ENTER_ROUNDABOUT, LEAVE_ROUNDABOUT, CHANGE
    }

    /** Same constants, in the same order, as Maneuver.Direction. */
    public enum Direction {
        FORWARD, BEAR_RIGHT, LIGHT_RIGHT, RIGHT, HARD_RIGHT, U_TURN_RIGHT, U_TURN_LEFT, HARD_LEFT, LEFT,
        LIGHT_LEFT, BEAR_LEFT, UNDEFINED
    }

    public Action action;
    public Direction direction;
    public String instruction;
    public PathData path;
    public OptionalValue<String> roadName;
    public OptionalValue<String> nextRoadName;
    public long distance;
    public OptionalValue<Integer> exitNumber;
}
