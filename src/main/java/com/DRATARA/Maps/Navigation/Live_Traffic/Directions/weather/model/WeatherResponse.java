/*
 * Gson target for the weather report: observations grouped by location, and sun times per day
 * entry. Gson leaves a field null when its key is missing from the JSON, so readers should check
 * each level before indexing the lists.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.weather.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The weather service's report: observations per location and the day's sun times. */
public class WeatherResponse {
    public Observations observations;
    public Astronomy astronomy;

    public static class Observations {
        @SerializedName("location")
        public List<Location> locations;
    }

    public static class Location {
        @SerializedName("observation")
        public List<Observation> observations;
        @SerializedName("city")
        public String address;
    }

    public static class Astronomy {
        @SerializedName("astronomy")
        public List<Entry> entries;
    }

    public static class Entry {
        public String sunrise;
        public String sunset;
    }
}
