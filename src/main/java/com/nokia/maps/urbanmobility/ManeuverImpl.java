/*
 * Turns a ManeuverData record into a maneuver implementation that holds action, direction,
 * instruction text, path coordinates, road names, distance, exit number and a bounding box derived
 * from the path. Missing road names become empty strings and a missing exit number becomes -1.
 * Public Maneuver objects are made through a static converter that setConverter must install
 * first. equals and hashCode cover every field, including the derived bounding box.
 */
package com.nokia.maps.urbanmobility;

import transit.mobility.client.api.core.model.ManeuverData;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.urbanmobility.Maneuver;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.GeoPolylineImpl;
import com.nokia.maps.ImplConverter;

import java.util.List;

/**
 * ImplClass for class Maneuver
 */
public class ManeuverImpl {
    private Maneuver.Action action;

    private Maneuver.Direction direction;

    private String instruction;

    private List<GeoCoordinate> path;

    private String roadName;

    private String nextRoadName;

    private long distance;

    /**
     * Package-private rather than private, so other classes in this package can read or replace it
     * directly.
     */
    GeoBoundingBox boundingBox;

    private int exitNumber;

    private static ImplConverter<Maneuver, ManeuverImpl> converter;

    static {
        ClassRegistry.register(Maneuver.class);
    }

    ManeuverImpl(ManeuverData maneuverData) {
        // Both enums are mapped by ordinal, so the data and public enums must declare their
        // constants in the same order; an unmatched ordinal throws ArrayIndexOutOfBoundsException.
        this.action = Maneuver.Action.values()[maneuverData.action.ordinal()];
        this.direction = Maneuver.Direction.values()[maneuverData.direction.ordinal()];
        this.instruction = maneuverData.instruction;
        this.path = GeoCoordinateMapper.toGeoCoordinates(maneuverData.path);
        this.roadName = maneuverData.roadName.orElse("");
        this.nextRoadName = maneuverData.nextRoadName.orElse("");
        // path must already be assigned here because the polyline is built from it.
        GeoPolylineImpl polylineImpl = new GeoPolylineImpl(this.path);
        // If the polyline is invalid or has no points, a degenerate box with both corners at (0.0,
        // 0.0) is stored instead of a computed one, so boundingBox is never null.
        this.boundingBox = (polylineImpl.isValid() && polylineImpl.getNumberOfPoints() > 0) ? polylineImpl.getBoundingBox() : new GeoBoundingBox(new GeoCoordinate(0.0, 0.0), new GeoCoordinate(0.0, 0.0));
        this.distance = maneuverData.distance;
        // -1 is the value for no exit, as getExitNumber documents.
        this.exitNumber = maneuverData.exitNumber.orElse(-1);
    }

    static Maneuver toManeuver(ManeuverImpl impl) {
        return impl != null ? converter.convert(impl) : null;
    }

    /**
     * Sets converter to ManeuverImpl object.
     *
     * @param maneuverImplConverter The converter.
     */
    public static void setConverter(ImplConverter<Maneuver, ManeuverImpl> maneuverImplConverter) {
        converter = maneuverImplConverter;
    }

    /**
     * Action of the maneuver.
     */
    public Maneuver.Action getAction() {
        return action;
    }

    /**
     * @hide
     */
    public GeoBoundingBox getBoundingBox() {
        return boundingBox;
    }


    /**
     * Direction of the maneuver.
     */
    public Maneuver.Direction getDirection() {
        return direction;
    }

    /**
     * Exit number of the maneuver, or -1 if there is none.
     */
    public int getExitNumber() {
        return exitNumber;
    }


    /**
     * Distance of the maneuver.
     */
    public long getDistance() {
        return distance;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Uses instanceof rather than an exact class check, so a subclass instance can compare
        // equal to a ManeuverImpl.
        if (!(obj instanceof ManeuverImpl))
            return false;

        ManeuverImpl mn = (ManeuverImpl) obj;
        return this.action == mn.action &&
                this.direction == mn.direction &&
                this.instruction.equals(mn.instruction) &&
                this.path.equals(mn.path) &&
                this.roadName.equals(mn.roadName) &&
                this.nextRoadName.equals(mn.nextRoadName) &&
                this.boundingBox.equals(mn.boundingBox) &&
                this.distance == mn.distance &&
                this.exitNumber == mn.exitNumber;
    }

    /**
     * @hide
     */
    public List<GeoCoordinate> getPath() {
        return path;
    }

    /**
     * Textual description of this maneuver.
     */
    public String getInstruction() {
        return instruction;
    }

    /**
     * Name of the next road, or an empty string.
     */
    public String getNextRoadName() {
        return nextRoadName;
    }

    @Override
    public int hashCode() {
        int result = action.hashCode();
        result = 31 * result + direction.hashCode();
        result = 31 * result + instruction.hashCode();
        result = 31 * result + path.hashCode();
        result = 31 * result + roadName.hashCode();
        result = 31 * result + nextRoadName.hashCode();
        result = 31 * result + boundingBox.hashCode();
        // Folds the 64-bit distance into an int by XORing its high and low halves, the same result
        // as Long.hashCode: distance 5 gives 5, and distance 4294967297 (high word 1, low word 1)
        // gives 0.
        result = 31 * result + (int)(distance ^ (distance >>> 32));
        result = 31 * result + exitNumber;

        return result;
    }

    /**
     * Name of the road, or an empty string.
     */
    public String getRoadName() {
        return roadName;
    }
}
