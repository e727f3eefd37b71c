package com.here.android.mpa.urbanmobility;

import com.nokia.maps.ImplConverter;
import com.nokia.maps.urbanmobility.ManeuverImpl;

/** A maneuver of a walking section. */
public final class Maneuver {
    final ManeuverImpl impl;

    /** Same constants, in the same order, as the transit client's ManeuverData.Action. */
    public enum Action {
        DEPART, ARRIVE, CONTINUE, TURN, KEEP, UTURN, ENTER_ROUNDABOUT, LEAVE_ROUNDABOUT, CHANGE
    }

    /** Same constants, in the same order, as the transit client's ManeuverData.Direction. */
    public enum Direction {
        FORWARD, BEAR_RIGHT, LIGHT_RIGHT, RIGHT, HARD_RIGHT, U_TURN_RIGHT, U_TURN_LEFT, HARD_LEFT, LEFT,
        LIGHT_LEFT, BEAR_LEFT, UNDEFINED
    }

    static {
        ManeuverImpl.setConverter(new ImplConverter<Maneuver, ManeuverImpl>() {
            @Override
            public Maneuver convert(ManeuverImpl impl) {
                return new Maneuver(impl);
            }
        });
    }

    Maneuver(ManeuverImpl impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && impl.equals(((Maneuver) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
