/*
 * Runs the weather screen against a local MockWebServer. Each test queues at most one response,
 * points the app's shared Retrofit at the server, gives the device a fix, and idles the main
 * looper until the screen reacts. The tests cover the request's path and query, the format of each
 * reading, missing or odd readings, an HTTP error, and no network.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions.weather;

import static com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapTestSupport.giveLocation;
import static com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.ApiClient;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {
    /**
     * Every reading, numbers included, arrives as a JSON string, so the screen has to parse it.
     * The value of skyInfo is shown as a cloud percentage.
     */
    private static final String REPORT = "{\"observations\":{\"location\":[{\"city\":\"Oslo\",\"observation\":[{"
            + "\"windSpeed\":\"3.5\",\"humidity\":\"81\",\"barometerPressure\":\"1013.6\",\"temperature\":\"-3.7\","
            + "\"lowTemperature\":\"-5.2\",\"description\":\"Light snow\",\"skyInfo\":\"14\","
            + "\"utcTime\":\"2019-11-19T05:00:00.000+0000\"}]}]},"
            + "\"astronomy\":{\"astronomy\":[{\"sunrise\":\"8:46AM\",\"sunset\":\"3:22PM\"}]}}";

    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointAtLocalServer() throws Exception {
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // callbacks on the main looper, as Retrofit's Android platform gives them
        Handler main = new Handler(Looper.getMainLooper());
        // ApiClient.retrofit is static. It is replaced before the activity is built, and it is
        // cleared after each test so no later test reuses a client bound to a closed server.
        ApiClient.retrofit = new Retrofit.Builder().baseUrl(server.url("/weather/1.0/"))
                .addConverterFactory(GsonConverterFactory.create()).callbackExecutor(main::post).build();
        giveLocation(59.91, 10.75);
    }

    @After
    public void stop() throws Exception {
        ApiClient.retrofit = null;
        server.shutdown();
    }

    private static String text(WeatherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void reportFillsTheScreen() throws Exception {
        server.enqueue(new MockResponse().setBody(REPORT));
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        until(() -> text(activity, R.id.wind).length() > 0);

        // takeRequest returns the request the server already answered, so it does not block here.
        RecordedRequest request = server.takeRequest();
        assertEquals("/weather/1.0/report.json", request.getRequestUrl().encodedPath());
        // The product parameter is sent twice, forecast_astronomy first and then observation, and
        // latitude is the device fix's value as given.
        assertEquals(java.util.Arrays.asList("forecast_astronomy", "observation"), request.getRequestUrl().queryParameterValues("product"));
        assertEquals("59.91", request.getRequestUrl().queryParameter("latitude"));
        assertEquals("3.5m/s", text(activity, R.id.wind));
        assertEquals("81%", text(activity, R.id.humidity));
        // Pressure 1013.6 shows as 1013 and temperature -3.7 as -3, so the fraction is dropped
        // toward zero. Rounding would give 1014 and -4.
        assertEquals("1013hPa", text(activity, R.id.pressure));
        assertEquals("-3\u00B0C", text(activity, R.id.current_temperature));
        assertEquals("-5\u00B0C", text(activity, R.id.low_temp));
        assertEquals("14%", text(activity, R.id.cloud));
        assertEquals("Oslo", text(activity, R.id.tv_address));
        assertEquals("Light snow", text(activity, R.id.weather_condition_info));
        assertEquals("8:46AM", text(activity, R.id.sunrise));
        assertEquals("3:22PM", text(activity, R.id.sunset));
        assertTrue(text(activity, R.id.weather_time_update).startsWith("Nov 19, 2019"));
    }

    @Test
    public void unavailableReadingsAndAnOtherTimeFormatStillFillTheScreen() throws Exception {
        // Three edits are made: lowTemperature becomes "*", skyInfo becomes empty, and the time's
        // ".000+0000" tail becomes "Z".
        server.enqueue(new MockResponse().setBody(REPORT.replace("\"-5.2\"", "\"*\"")
                .replace("\"14\"", "\"\"").replace(".000+0000", "Z")));
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // The edits leave sunset alone, so a filled sunset shows the response was applied.
        until(() -> text(activity, R.id.sunset).length() > 0);
        // A reading that can't be parsed is shown as given with only its unit added. An empty
        // cloud value leaves just "%". A time in the other format leaves the update label blank,
        // and the rest of the screen still fills.
        assertEquals("*\u00B0C", text(activity, R.id.low_temp));
        assertEquals("%", text(activity, R.id.cloud));
        assertEquals("", text(activity, R.id.weather_time_update));
    }

    @Test
    public void httpErrorIsToasted() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(503).setStatus("HTTP/1.1 503 Unavailable"));
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast joins "error", the status code and the status message with no spaces, using
        // the status line set above. No reading is filled.
        assertEquals("error503Unavailable", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.wind));
    }

    @Test
    public void offlineShowsTheNoInternetView() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen show its offline views before any request, so the
        // server records none.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        until(() -> activity.findViewById(R.id.txt_no).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.fst_lay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.snd_lay).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noint_ic).getVisibility());
        assertEquals(0, server.getRequestCount());
    }
}
