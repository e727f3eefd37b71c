/*
 * Checks the FirstPage home screen under Robolectric. The hybrid map choice is stored as 2 under
 * mapType in "myPrefs" and restored by a newly created FirstPage. Each screen button is also
 * checked to start its own activity.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.RadioButton;

import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.locationhistory.LocationHistory;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.navigation.RouteActivity;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.places.PlacesActivity1;
import com.DRATARA.Maps.Navigation.Live_Traffic.Directions.weather.WeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {

    @Test
    public void mapTypeChoiceIsSavedForTheMapScreens() {
        FirstPage activity = Robolectric.buildActivity(FirstPage.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.map_hybrid)).performClick();
        // Using -1 as the default tells a missing entry apart from any stored map type.
        int saved = activity.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getInt("mapType", -1);
        assertEquals(2, saved);

        // A second instance, built after the first one stored the choice, must check the hybrid
        // button from preferences.
        FirstPage again = Robolectric.buildActivity(FirstPage.class).setup().get();
        assertEquals(R.id.map_hybrid, ((android.widget.RadioGroup) again.findViewById(R.id.map_type)).getCheckedRadioButtonId());
    }

    @Test
    public void everyScreenButtonOpensItsScreen() {
        FirstPage activity = Robolectric.buildActivity(FirstPage.class).setup().get();
        opens(activity, R.id.open_current_location, CurrentLocation.class);
        opens(activity, R.id.open_find_address, FindAddress.class);
        opens(activity, R.id.open_location_history, LocationHistory.class);
        opens(activity, R.id.open_route, RouteActivity.class);
        opens(activity, R.id.open_places, PlacesActivity1.class);
        opens(activity, R.id.open_weather, WeatherActivity.class);
    }

    /**
     * getNextStartedActivity takes the intent out of Robolectric's queue, so each call sees only
     * the start caused by its own click.
     */
    private static void opens(FirstPage activity, int button, Class<?> screen) {
        activity.findViewById(button).performClick();
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
