/*
 * Robolectric tests for the session controller and for the factory that picks a provider. Setup
 * clears the controller's static singleton by reflection and resets Mode.current, so each test
 * builds a fresh controller around a newly opened manager. Teardown stops that manager. The
 * network helper swaps the shadowed active network, broadcasts a connectivity change and drains
 * the main looper, so receivers have run before any assertion.
 */
package com.here.location.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.here.positioning.manager.PosClientManager;
import com.here.positioning.mode.Mode;
import com.here.positioning.util.Task;
import com.here.posclient.ext.Upload;
import com.here.posclient.session.SessionRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PosClientControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private PosClientManager manager;

    @Before
    public void open() throws Exception {
        // The private static singleton is cleared because getInstance would otherwise return a
        // controller bound to a manager that an earlier test stopped.
        final Field instance = PosClientController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Mode.current is a static global, so a mode set in factoryPicksTheProviderByMode would
        // otherwise leak into the next test.
        Mode.current = 0;
        manager = (PosClientManager) PosClientManager.open(context, null);
    }

    @After
    public void close() {
        Mode.current = 0;
        manager.stop();
    }

    private void network(final int type) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means no active network and gives null network info; any other value
        // builds a connected network of that ConnectivityManager type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A zero-length idle runs only the main-looper tasks already due, so the broadcast is
        // delivered without moving the clock.
        idle(Duration.ZERO);
    }

    private static void idle(final Duration duration) {
        // idleFor advances the paused main looper's clock by the duration and runs every task that
        // falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void keepsOneSessionWhileConnectedAndBacksOffQuadratically() {
        network(ConnectivityManager.TYPE_MOBILE);
        // With no listener and a zeroed counter, uploads are counted from zero.
        Upload.unsubscribe();
        Upload.uploads = 0;

        PosClientController.getInstance(manager).start();
        idle(Duration.ZERO);
        // Starting the controller triggers one upload at once, without any wait.
        assertEquals(1, Upload.uploads);

        for (int n = 1; n <= 7; n++) {
            // The gap before upload n+1 is 30·n² seconds, capped at 16 minutes. For example, n=1
            // gives 30 s and n=5 gives 750 s. At n=6 the formula gives 1080 s, which the cap cuts
            // to 960 s, and n=7 also gets 960 s.
            final Duration delay = Duration.ofSeconds(Math.min(16 * 60, 30L * n * n));
            // Stopping one millisecond short proves the upload is not early; the following
            // millisecond proves it fires exactly at the delay.
            idle(delay.minusMillis(1));
            assertEquals(n, Upload.uploads);
            idle(Duration.ofMillis(1));
            assertEquals(n + 1, Upload.uploads);
        }

        // After a listener subscribes, one more 16-minute wait yields the ninth upload, and its
        // pending request records the mobile network type.
        Upload.subscribe(new com.here.posclient.session.SessionListener() { });
        idle(Duration.ofMinutes(16));
        assertEquals(9, Upload.uploads);
        final SessionRequest request = Upload.pending;
        assertEquals(SessionRequest.NetworkType.MOBILE, request.networkType);

        // On Wi-Fi no upload happens even over an hour, so the count stays at 9.
        network(ConnectivityManager.TYPE_WIFI);
        idle(Duration.ofHours(1));
        assertEquals(9, Upload.uploads);

        // Losing the network should clear the pending request. Running an empty task on the
        // manager's handler and waiting for its result lets the work queued ahead of it run before
        // the check.
        network(-1);
        final Task<Void> flush = new Task<Void>() {
            @Override
            public Void perform() {
                return null;
            }
        };
        manager.handler.execute(flush);
        flush.getResult();
        assertNull(Upload.pending);
    }

    @Test
    public void factoryPicksTheProviderByMode() {
        // With Mode.current at 0 the factory picks no provider.
        assertNull(new PosClientFactory(context, manager).provider);

        Mode.current = Mode.Kind.POLICY;
        assertSame(ReportPolicy.getInstance(), new PosClientFactory(context, manager).provider);

        Mode.current = Mode.Kind.CONTROLLER;
        final Startable provider = new PosClientFactory(context, manager).provider;
        assertNotNull(provider);
        // In controller mode the provider is the shared controller singleton, so getInstance(null)
        // returns the very instance the factory obtained.
        assertSame(PosClientController.getInstance(null), provider);
    }
}
