package com.here.android.mpa.search;

import com.here.android.mpa.common.GeoCoordinate;

/** A place found by a search: where it is, its surroundings, and its distance in metres from the search centre. */
public class PlaceLink extends DiscoveryResult {
    private final GeoCoordinate position;
    private final String vicinity;
    private final double distance;

    public PlaceLink(String title, GeoCoordinate position, String vicinity, double distance) {
        super(title, ResultType.PLACE);
        this.position = position;
        this.vicinity = vicinity;
        this.distance = distance;
    }

    public GeoCoordinate getPosition() {
        return position;
    }

    public String getVicinity() {
        return vicinity;
    }

    public double getDistance() {
        return distance;
    }
}
