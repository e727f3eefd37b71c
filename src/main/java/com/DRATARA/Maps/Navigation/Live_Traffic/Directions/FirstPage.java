/*
 * Home screen that restores the saved map type into a radio group, saves the index of whichever
 * radio is picked next, and wires six buttons to start their screens. The stored value is a
 * position in MAP_TYPE_IDS, which the map screens turn into a scheme through
 * ApiClient.getMapScheme.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.locationhistory.LocationHistory;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.navigation.RouteActivity;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.places.PlacesActivity1;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.weather.WeatherActivity;

/** Home screen: opens the app's screens and saves "mapType" (in "myPrefs") for the map screens. */
public class FirstPage extends AppCompatActivity {
    /** Radio buttons in the order of ApiClient.MAP_SCHEMES. */
    static final int[] MAP_TYPE_IDS = {R.id.map_normal, R.id.map_satellite, R.id.map_hybrid, R.id.map_terrain};
    /** The screens this page opens, and their buttons in the same order. */
    static final Class<?>[] SCREENS = {CurrentLocation.class, FindAddress.class, LocationHistory.class,
            RouteActivity.class, PlacesActivity1.class, WeatherActivity.class};
    /**
     * Must keep the same length and order as SCREENS: the loop pairs the two arrays by index and
     * counts with SCREENS.length.
     */
    static final int[] SCREEN_IDS = {R.id.open_current_location, R.id.open_find_address, R.id.open_location_history,
            R.id.open_route, R.id.open_places, R.id.open_weather};
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_page);
        prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);

        RadioGroup mapType = (RadioGroup) findViewById(R.id.map_type);
        // The saved check is applied before the listener is attached, so restoring it does not
        // write the preference back. With nothing saved, the default 0 selects map_normal.
        mapType.check(MAP_TYPE_IDS[prefs.getInt("mapType", 0)]);
        mapType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the position of the checked radio. Tapping map_satellite, for example,
                // stores 1, which ApiClient turns into SATELLITE_DAY. An id that is not in the
                // array stores nothing.
                for (int i = 0; i < MAP_TYPE_IDS.length; i++) {
                    if (MAP_TYPE_IDS[i] == checkedId) {
                        prefs.edit().putInt("mapType", i).apply();
                    }
                }
            }
        });

        for (int i = 0; i < SCREENS.length; i++) {
            // Each pass gets its own final local, so each button's listener opens its own screen.
            final Class<?> screen = SCREENS[i];
            findViewById(SCREEN_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(FirstPage.this, screen));
                }
            });
        }
    }
}
