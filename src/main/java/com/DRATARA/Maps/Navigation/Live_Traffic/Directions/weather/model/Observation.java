package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.weather.model;

import com.google.gson.annotations.SerializedName;

/** One weather observation of the weather service's report; numbers arrive as strings. */
public class Observation {
    public String windSpeed;
    public String humidity;
    @SerializedName("barometerPressure")
    public String pressure;
    public String temperature;
    public String lowTemperature;
    public String description;
    @SerializedName("skyInfo")
    public String cloudCover;
    public String utcTime;
    @SerializedName("iconLink")
    public String iconUrl;
}
