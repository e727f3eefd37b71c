package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.RadioButton;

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
        int saved = activity.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getInt("mapType", -1);
        assertEquals(2, saved);

        FirstPage again = Robolectric.buildActivity(FirstPage.class).setup().get();
        assertEquals(R.id.map_hybrid, ((android.widget.RadioGroup) again.findViewById(R.id.map_type)).getCheckedRadioButtonId());
    }

    @Test
    public void everyScreenButtonOpensItsScreen() {
        FirstPage activity = Robolectric.buildActivity(FirstPage.class).setup().get();
        for (int i = 0; i < FirstPage.SCREENS.length; i++) {
            activity.findViewById(FirstPage.SCREEN_IDS[i]).performClick();
            assertEquals(FirstPage.SCREENS[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
