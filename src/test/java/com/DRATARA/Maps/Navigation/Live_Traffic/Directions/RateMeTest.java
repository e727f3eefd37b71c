/*
 * Drives the rating screen's submit button with no stars, three stars and five stars. With no
 * stars the screen asks for feedback and stays open. A low rating thanks the user, shows rate3 and
 * finishes. Five stars open the store page for the app's own package and record "isRated" in the
 * "myPrefs" preferences.
 */
package com.DRATARA.Maps.Navigation.Live_Traffic.Directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateMeTest {
    private RateMe activity;

    @Before
    public void open() {
        // RateMe.rating is static, so a value left by an earlier test in the same JVM would carry
        // over unless it is reset before each build.
        RateMe.rating = 0f;
        activity = Robolectric.buildActivity(RateMe.class).setup().get();
    }

    /**
     * The bar is set before the click so that the click handler reads the chosen star count.
     */
    private void rate(float stars) {
        ((RatingBar) activity.findViewById(R.id.ratingBar2)).setRating(stars);
        activity.findViewById(R.id.clean_now_uninstalled).performClick();
    }

    @Test
    public void noRatingAsksForOneAndStays() {
        activity.findViewById(R.id.clean_now_uninstalled).performClick();
        assertEquals("Please give us your valuble feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lowRatingThanksAndCloses() {
        rate(3);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thanks for your valuable feedback"));
        assertTrue(activity.isFinishing());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.rate3).getVisibility());
    }

    @Test
    public void fiveStarsOpensStoreAndRemembers() {
        rate(5);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());
        // "isRated" is read with a default of false, so the assertion fails if the key was never
        // written.
        assertTrue(activity.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getBoolean("isRated", false));
    }
}
