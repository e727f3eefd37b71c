/*
 * Plain holder for one loctable row, keeping every value as stored text, coordinates included.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.locationhistory.database;

public final class LocationRecord {

    public String address;
    public String date;
    public String time;
    public String latitude;
    public String longitude;

}
