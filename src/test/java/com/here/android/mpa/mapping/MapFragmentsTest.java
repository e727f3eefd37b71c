package com.here.android.mpa.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.here.android.mpa.ar.AndroidXCompositeFragment;
import com.here.android.mpa.ar.SupportCompositeFragment;
import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.OnEngineInitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentsTest {
    private final List<OnEngineInitListener.Error> inits = new ArrayList<>();
    private final OnEngineInitListener listener = inits::add;
    private FragmentActivity activity;

    private void add(Fragment fragment) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private void startedOnce() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(OnEngineInitListener.Error.NONE), inits);
    }

    @Test
    public void mapFragmentsStartTheMapOnceAndHandItOut() {
        AndroidXMapFragment fragment = new AndroidXMapFragment();
        add(fragment);
        fragment.init(listener);
        startedOnce();
        Map map = fragment.getMap();
        assertNotNull(map);
        assertNotNull(fragment.getMapGesture());
        assertSame(map.getPositionIndicator(), fragment.getPositionIndicator());

        inits.clear();
        SupportMapFragment support = new SupportMapFragment();
        add(support);
        support.init(new ApplicationContext(activity), listener);
        startedOnce();
        assertNotNull(support.getMap());
        assertNotNull(support.getMapGesture());
        assertNotNull(support.getPositionIndicator());
    }

    @Test
    public void compositeFragmentsAddSizeAndArController() {
        AndroidXCompositeFragment fragment = new AndroidXCompositeFragment();
        add(fragment);
        fragment.init(listener);
        startedOnce();
        assertNotNull(fragment.getMap());
        assertNotNull(fragment.getMapGesture());
        assertNotNull(fragment.getARController());
        assertTrue(fragment.getWidth() > 0);
        assertEquals(fragment.getView().getWidth(), fragment.getWidth());
        assertEquals(fragment.getView().getHeight(), fragment.getHeight());

        inits.clear();
        SupportCompositeFragment support = new SupportCompositeFragment();
        add(support);
        support.init(new ApplicationContext(activity), listener);
        startedOnce();
        assertNotNull(support.getMap());
        assertNotNull(support.getARController());
        assertEquals(support.getView().getHeight(), support.getHeight());
    }
}
