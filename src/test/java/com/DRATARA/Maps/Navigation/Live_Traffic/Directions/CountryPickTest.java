/*
 * Checks the CountryPick start screen under Robolectric. On a first run the picker is shown, and
 * choosing a country writes its name code, dial prefix and name to "mypref". The start button then
 * leads to FirstPage and sets isFirst in "moreapps" to false. When isFirst is already false, the
 * picker and button are hidden and FirstPage starts after a delay of about three seconds, unless
 * Back was pressed in the meantime.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountryPickTest {

    /**
     * Reads preferences through the application, so values the activity stored under the same name
     * are visible here.
     */
    private SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void firstRunSavesCountryAndStartGoesToFirstPage() {
        CountryPick activity = Robolectric.buildActivity(CountryPick.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ccp).getVisibility());

        CountryCodePicker picker = (CountryCodePicker) activity.findViewById(R.id.ccp);
        // Choosing a country is expected to store the code, dial prefix and name at once, before
        // any button press.
        picker.setCountryForNameCode("DE");
        SharedPreferences mypref = prefs("mypref");
        assertEquals("DE", mypref.getString("country", null));
        assertEquals("+49", mypref.getString("countrycode", null));
        assertEquals(picker.getSelectedCountryName(), mypref.getString("countryname", null));

        activity.findViewById(R.id.my_loading_button).performClick();
        // Advances the main looper by 2.5 seconds so that any delayed work posted by the click
        // runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(prefs("moreapps").getBoolean("isFirst", true));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstPage.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void returningUserSkipsPickerAfterDelay() {
        // commit writes synchronously, so the flag is in place before the activity is created.
        prefs("moreapps").edit().putBoolean("isFirst", false).commit();
        ActivityController<CountryPick> controller = Robolectric.buildActivity(CountryPick.class).setup();
        CountryPick activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(R.id.ccp).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.my_loading_button).getVisibility());

        // Nothing after 2.9 seconds but FirstPage after 3.1 seconds in total places the forward
        // delay between those two marks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(FirstPage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backDuringTheWaitOpensNothing() {
        prefs("moreapps").edit().putBoolean("isFirst", false).commit();
        ActivityController<CountryPick> controller = Robolectric.buildActivity(CountryPick.class).setup();
        controller.get().onBackPressed();
        // The activity is torn down before the wait ends. Idling past 3.1 seconds then shows that
        // no delayed forward started anything.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
