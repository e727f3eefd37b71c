/*
 * Checks four fragment kinds, two map fragments and two composite fragments: each is attached to a
 * fresh activity and initialised, and a tap on a marker must reach a gesture listener. add builds
 * an activity and commits the fragment at once. startedOnce runs the main looper and checks for a
 * single successful init. tapOnAMarkerReachesTheApp puts a marker near the map centre, registers a
 * recording listener, and taps at the marker's pixel position.
 */
package com.here.android.mpa.mapping;

import static com.DRATARA.Maps.Navigation.Live_Traffic.Directions.MapTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.here.android.mpa.ar.AndroidXCompositeFragment;
import com.here.android.mpa.ar.SupportCompositeFragment;
import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.OnEngineInitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A started fragment's map, with a marker on it, hands a tap at the marker to the app's listener. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentsTest {
    /**
     * Every init result lands here, and startedOnce clears the list so that each fragment's check
     * starts from empty.
     */
    private final List<OnEngineInitListener.Error> inits = new ArrayList<>();
    private final OnEngineInitListener listener = inits::add;
    private FragmentActivity activity;

    private void add(Fragment fragment) {
        // Each call replaces activity, so the ApplicationContext given to a support fragment wraps
        // the activity that holds that same fragment.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists before init and the tap.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private void startedOnce() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one callback, with NONE, must have arrived by this point.
        assertEquals(Collections.singletonList(OnEngineInitListener.Error.NONE), inits);
        inits.clear();
    }

    private static void tapOnAMarkerReachesTheApp(Fragment fragment, Map map, MapGesture gesture) {
        // The centre lies 0.001° north-east of the marker, so the marker is on screen but not at
        // the centre.
        MapMarker marker = new MapMarker().setCoordinate(new GeoCoordinate(48.85, 2.35));
        map.setCenter(new GeoCoordinate(48.851, 2.351), Map.Animation.NONE);
        map.addMapObject(marker);
        final List<Object> heard = new ArrayList<>();
        // The proxy implements every OnGestureListener method. It records the method name, or the
        // selected objects for onMapObjectsSelected, and returns false from boolean methods and
        // null from all others.
        gesture.addOnGestureListener((MapGesture.OnGestureListener) Proxy.newProxyInstance(
                MapGesture.class.getClassLoader(), new Class<?>[]{MapGesture.OnGestureListener.class},
                (proxy, method, args) -> {
                    heard.add(method.getName().equals("onMapObjectsSelected") ? args[0] : method.getName());
                    return method.getReturnType() == boolean.class ? false : null;
                }), 0, false);

        // projectToPixel turns the marker's coordinate into view pixels, so the tap lands on it.
        PointF pixel = map.projectToPixel(marker.getCoordinate());
        tap(fragment.getView(), pixel.x, pixel.y);
        // Exactly two callbacks are allowed: a tap event, then a selection holding only the
        // marker. Any other gesture callback fails the check.
        assertEquals(Arrays.asList("onTapEvent", Collections.singletonList(marker)), heard);
    }

    @Test
    public void mapFragmentsHandTapsOnTheMapToTheApp() {
        AndroidXMapFragment fragment = new AndroidXMapFragment();
        add(fragment);
        fragment.init(listener);
        startedOnce();
        tapOnAMarkerReachesTheApp(fragment, fragment.getMap(), fragment.getMapGesture());

        SupportMapFragment support = new SupportMapFragment();
        add(support);
        // The support fragments need an ApplicationContext built from the activity, whereas the
        // AndroidX fragments take only the listener.
        support.init(new ApplicationContext(activity), listener);
        startedOnce();
        tapOnAMarkerReachesTheApp(support, support.getMap(), support.getMapGesture());
    }

    @Test
    public void compositeFragmentsHandTapsOnTheMapToTheApp() {
        AndroidXCompositeFragment fragment = new AndroidXCompositeFragment();
        add(fragment);
        fragment.init(listener);
        startedOnce();
        tapOnAMarkerReachesTheApp(fragment, fragment.getMap(), fragment.getMapGesture());

        SupportCompositeFragment support = new SupportCompositeFragment();
        add(support);
        support.init(new ApplicationContext(activity), listener);
        startedOnce();
        tapOnAMarkerReachesTheApp(support, support.getMap(), support.getMapGesture());
    }
}
