/*
 * Shows the current weather for the device's location. onCreate colours the status bar, starts a
 * banner ad and binds every view field; onLocationSuccess, overriding a MapActivity method, then
 * uses those fields. With a network and a location it builds the shared ApiClient.retrofit if it
 * is unset and queues one report request for the astronomy and observation products. The callback
 * fills the views from the first observation of the first location and from the first astronomy
 * entry. Without a network it hides both content layouts and shows the no-internet text and icon
 * instead.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.weather;

import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.ApiClient;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapActivity;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.R;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.weather.model.Observation;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.weather.model.WeatherResponse;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.weather.service.WeatherService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Its weather views are filled only from onLocationSuccess and the request callback it queues.
 */
public class WeatherActivity extends MapActivity {
    TextView wind,humidity,pressure,
            currentTemp,temp,lowTemp,cloud,conditionText,addressText,updateTime,sunrise,sunset;
    ImageView weatherIcon,noInternetIcon;
    LinearLayout firstLayout,secondLayout,backgroundLayout1,backgroundLayout2;
    TextView noInternetText;
    //Other variables
    Location location;
    /**
     * Text forms of the last non-null location's coordinates, sent as query parameters.
     */
    String latitude, longitude;
    /**
     * Set to the observation from the latest successful response.
     */
    Observation observation;
    //Ads
    AdView adView;
    RelativeLayout bannerLayout2;
    String channelId = "my_channel_default_2";
    boolean loaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whether_activity);
        // setStatusBarColor exists from API 21 on, and it takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the translucent status flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar));
        }


        bannerLayout2=(RelativeLayout) findViewById(R.id.ban_lay);
        // A failure in the ad setup is caught here so that the view lookups below still run.
        try{
            bannerLayout2.setVisibility(View.VISIBLE);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        }catch (Exception e){
            try{
                e.printStackTrace();
            }catch(Exception ex) {
                ex.printStackTrace();
            }
        }
        // These lookups have to finish before onLocationSuccess runs, since it and its callback
        // write to these fields.
        firstLayout=(LinearLayout)findViewById(R.id.fst_lay);
        secondLayout=(LinearLayout)findViewById(R.id.snd_lay);
        backgroundLayout1=(LinearLayout)findViewById(R.id.back_bg1);
        backgroundLayout2=(LinearLayout)findViewById(R.id.back_bg2);
        noInternetText=(TextView)findViewById(R.id.txt_no);
        noInternetIcon=(ImageView)findViewById(R.id.noint_ic);
        wind=(TextView)findViewById(R.id.wind);
        temp=(TextView)findViewById(R.id.temp);
        lowTemp=(TextView)findViewById(R.id.low_temp);
        humidity=(TextView)findViewById(R.id.humidity);
        pressure=(TextView)findViewById(R.id.pressure);
        weatherIcon=(ImageView)findViewById(R.id.weather_icon);
        currentTemp=(TextView)findViewById(R.id.current_temperature);
        cloud=(TextView)findViewById(R.id.cloud);
        conditionText=(TextView)findViewById(R.id.weather_condition_info);
        addressText=(TextView)findViewById(R.id.tv_address);
        updateTime=(TextView)findViewById(R.id.weather_time_update);
        sunrise=(TextView)findViewById(R.id.sunrise);
        sunset=(TextView)findViewById(R.id.sunset);
    }

    /** A reading cut toward zero ("1013.6" gives "1013"); one that is no number stays as it is. */
    private static String whole(String reading) {
        try {
            // The cast saturates: "1e12" gives 2147483647. A null reading throws
            // NullPointerException, which this catch does not take.
            return String.valueOf((int) Double.parseDouble(reading));
        } catch (NumberFormatException e) {
            return reading;
        }
    }

    @Override
    public void onLocationSuccess(Location location) {
        try {
            // The location is stored even when null, but the coordinates then keep their earlier
            // text; the null check below decides whether a request is made.
            this.location = location;
            if (location != null) {
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
            }
            //Set all these parameters to the WeatherService API endpoint
            if(ApiClient.isNetworkAvailable(getApplicationContext())) {
                if (this.location != null) {
                    // The Retrofit instance is built once and kept in the static
                    // ApiClient.retrofit; when it is already set, its base URL and converter are
                    // used as they are.
                    if (ApiClient.retrofit == null) {
                        ApiClient.retrofit = new Retrofit.Builder()
                                .baseUrl("https://weather.api.here.com/weather/1.0/")
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
                    }
                    // The response body is converted by whichever converter that instance carries,
                    // which is Gson when the instance is built here.
                    WeatherService request = ApiClient.retrofit.create(WeatherService.class);
                    Map<String, String> product = new HashMap<>();
                    product.put("product", "forecast_astronomy");
                    product.put("product", "observation");
                    Map<String, String> parameters = new HashMap<>();
                    // trim drops any stray spaces from the coordinate text; both strings are set
                    // here because this branch needs a non-null location from this same call.
                    parameters.put("latitude", latitude.trim());
                    parameters.put("longitude", longitude.trim());
                    parameters.put("app_id", "YOUR_HERE_APP_ID");
                    parameters.put("app_code", "YOUR_HERE_APP_CODE");
                    // Retrofit sends each list element as its own product parameter, giving
                    // product=forecast_astronomy&product=observation alongside the map entries.
                    List<String> streamsList = new ArrayList<>();
                    streamsList.add("forecast_astronomy");
                    streamsList.add("observation");
                    //Make a GET request
                    Call<WeatherResponse> call = request.getWeather(streamsList, parameters);
                    // enqueue returns at once, and on Android Retrofit runs these callbacks on the
                    // main thread, so they may touch views. The background changes below therefore
                    // run before any response arrives.
                    call.enqueue(new Callback<WeatherResponse>() {
                        @Override
                        public void onFailure(Call<WeatherResponse> call, Throwable t) {
                            t.printStackTrace();
                            // onFailure covers transport and conversion errors; HTTP error codes
                            // arrive in onResponse instead.
                            Toast.makeText(getApplicationContext(), "error_onfailure" + t.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        //Get response after the request is complete
                        @Override
                        public void onResponse(Call<WeatherResponse> call, Response<WeatherResponse> response) {
                            // A non-2xx status or an empty body skips the view updates and goes to
                            // the error toast.
                            if (response.isSuccessful() && response.body() != null) {
                                WeatherResponse weatherResponse = response.body();

                                // Only the first location and its first observation are used; an
                                // empty list throws here, and this callback runs outside the try
                                // of onLocationSuccess.
                                Observation observation = weatherResponse.observations.locations.get(0).observations.get(0);
                                WeatherActivity.this.observation=observation;
                                // Wind and humidity are shown as received, while pressure,
                                // temperatures and cloud cover go through whole, so a pressure of
                                // "1013.6" shows as "1013hPa".
                                wind.setText(observation.windSpeed + "m/s");
                                humidity.setText(observation.humidity + "%");
                                pressure.setText(whole(observation.pressure) + "hPa");
                                currentTemp.setText(whole(observation.temperature) + "\u00B0C");
                                temp.setText(whole(observation.temperature) + "\u00B0C");
                                lowTemp.setText(whole(observation.lowTemperature) + "\u00B0C");
                                addressText.setText(weatherResponse.observations.locations.get(0).address);
                                conditionText.setText(observation.description);
                                // Sunrise and sunset come from the first astronomy entry and are
                                // shown as the text received.
                                sunrise.setText(weatherResponse.astronomy.entries.get(0).sunrise);
                                sunset.setText(weatherResponse.astronomy.entries.get(0).sunset);
                                cloud.setText(whole(observation.cloudCover)+"%");

                                DateFormat outputFormat = new SimpleDateFormat("MMM dd, yyy h:mm");
                                // The ".000" is matched literally, so a timestamp with other
                                // milliseconds does not parse and no time is shown. The input is
                                // read as UTC, and outputFormat then formats it in the device's
                                // default time zone and locale.
                                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000Z", Locale.US);
                                inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                Date date = null;
                                try {
                                    date = inputFormat.parse(observation.utcTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // An empty string replaces any time shown by an earlier response.
                                String outputText = date != null ? outputFormat.format(date) : "";
                                updateTime.setText(outputText);
                                // Load the weather icon from its URL
                                Picasso imageLoader = Picasso.with(getApplicationContext());
                                String iconUrl = observation.iconUrl;
                                RequestCreator imageRequest;
                                // A null URL is passed on as a null Uri, for which Picasso starts
                                // no download.
                                if (iconUrl == null) {
                                    imageRequest = imageLoader.load((Uri) null);
                                } else {
                                    // A blank URL throws before any load; every text view is
                                    // already set by then, so only the icon is left unchanged.
                                    if (iconUrl.trim().length() == 0) {
                                        throw new IllegalArgumentException("Path must not be empty.");
                                    }
                                    Uri uri = Uri.parse(iconUrl);
                                    imageRequest = imageLoader.load(uri);
                                }
                                // No callback is given, so the success or failure of the load is
                                // not reported.
                                imageRequest.into(weatherIcon, null);
                            } else {
                                Toast.makeText(getApplicationContext(), "error" + response.code() + response.message(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    //changing background color
                    backgroundLayout1.setBackgroundResource(R.drawable.popup_bg1);
                    backgroundLayout2.setBackgroundResource(R.drawable.popup_bg2);

                } else {
                    // Reached only with a network but no location, so the content layouts stay as
                    // they are.
                    Toast.makeText(getApplicationContext(), "Unable to get Latitude and Longitude values", Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                // Both content layouts are hidden and the backgrounds switched to popup_bg1a and
                // popup_bg2a.
                firstLayout.setVisibility(View.GONE );
                secondLayout.setVisibility(View.GONE);
                backgroundLayout1.setBackgroundResource(R.drawable.popup_bg1a);
                backgroundLayout2.setBackgroundResource(R.drawable.popup_bg2a);
                noInternetText.setVisibility(View.VISIBLE);
                noInternetIcon.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {

        }
    }
}
