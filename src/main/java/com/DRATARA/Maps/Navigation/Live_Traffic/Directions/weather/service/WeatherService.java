/*
 * Declares the GET request for the weather report, resolved against the base URL of the Retrofit
 * instance that creates it; each map entry becomes one more query parameter.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.weather.service;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.weather.model.WeatherResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface WeatherService {
    @GET("report.json?")
    Call<WeatherResponse> getWeather(@Query("product") List<String> product, @QueryMap Map<String, String> parameters);
}
