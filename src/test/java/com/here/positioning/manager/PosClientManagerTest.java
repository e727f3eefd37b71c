/*
 * Tests how the positioning manager opens, forwards calls to the library and tears down.
 * PosClientLib and Upload are static doubles whose fields record what the manager handed them, so
 * setup clears them before each test. Work that the manager passes to its handler thread is
 * checked only after flush has waited for that handler. Teardown stops a manager only while it
 * still reports running.
 */
package com.here.positioning.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.here.location.scan.ScanTask;
import com.here.location.sensor.SensorShutdown;
import com.here.location.stage.StageTask;
import com.here.positioning.util.Task;
import com.here.posclient.Feature;
import com.here.posclient.PosClientLib;
import com.here.posclient.Status;
import com.here.posclient.ext.PositioningControl;
import com.here.posclient.ext.Upload;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class PosClientManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private PosClientManager manager;

    @Before
    public void reset() {
        // These static fields outlive a test, so they are cleared here; otherwise values left by a
        // previous test could satisfy this test's assertions.
        PosClientLib.params = null;
        PosClientLib.last.clear();
        Upload.subscriber = null;
    }

    @After
    public void close() {
        // a second stop races the first one's posted quit of the handler thread
        if (manager != null && manager.running.get()) {
            manager.stop();
        }
    }

    /**
     * Queues an empty Task on the manager's handler and blocks on getResult, so the tasks queued
     * ahead of it have run. The assertTrue also checks that the handler accepted the task.
     */
    private static void flush(final PosClientManager m) {
        final Task<Void> task = new Task<Void>() {
            @Override
            public Void perform() {
                return null;
            }
        };
        assertTrue(m.handler.execute(task));
        task.getResult();
    }

    /**
     * The manager is kept in a field so teardown can stop it even when a test fails early.
     */
    private PosClientManager open(final Bundle options) {
        manager = (PosClientManager) PosClientManager.open(context, options);
        return manager;
    }

    @Test
    public void openInitialisesTheLibraryFromTheOptions() {
        final Bundle options = new Bundle();
        options.putLong("com.here.posclient.InitOptions.features", 0x1F);
        options.putBoolean("com.here.posclient.InitOptions.noOfflinePositioning", true);
        options.putBoolean("com.here.posclient.InitOptions.offlineMode", true);
        options.putBoolean("com.here.posclient.InitOptions.clean", true);
        options.putString("com.here.posclient.InitOptions.customerId", "c1");
        options.putString("auth.data.token", "tok");
        options.putLong("auth.data.expiry.time", 99L);

        final PosClientManager m = open(options);

        assertTrue(m.running.get());
        assertSame(context, PosClientLib.params.context);
        assertSame(m, PosClientLib.params.listener);
        // The requested mask 0x1F reaches the library with the RadioMapDownload and Offline bits
        // removed.
        assertEquals(0x1F & ~Feature.RadioMapDownload.mask & ~Feature.Offline.mask, PosClientLib.params.features);
        // The flags word built from the boolean options must equal 5.
        assertEquals(5L, PosClientLib.params.flags);
        assertEquals("c1", PosClientLib.params.customerId);
        assertEquals("tok", PosClientLib.params.authData.token);
        assertEquals(99L, PosClientLib.params.authData.expiryTime);
        // The radio map storage path must end in "rmd", and the cell helper is built with a chain
        // of four entries.
        assertTrue(PosClientLib.params.radioMapStorage.endsWith("rmd"));
        assertEquals(4, PosClientLib.params.cellHelper.chain.size());
        // Opening subscribes the manager's client factory to uploads and creates a client.
        assertSame(m.clientFactory, Upload.subscriber);
        assertTrue(m.client != null);
    }

    @Test
    public void toggleFeatureReturnsTheLibrarysCode() {
        final PosClientManager m = open(null);

        // toggleFeature returns the library's status. Enabling Offline reports Ok and leaves only
        // that feature's mask set, while Feature.None reports GeneralError.
        assertEquals(Status.Ok, m.toggleFeature(Feature.Offline, true));
        assertEquals(Feature.Offline.mask, PosClientLib.params.features);
        assertEquals(Status.GeneralError, m.toggleFeature(Feature.None, true));

        // After stop the same call gives GeneralError.
        m.stop();
        assertEquals(Status.GeneralError, m.toggleFeature(Feature.Offline, false));
    }

    @Test
    public void updateOptionsSwitchesNetworkingOffWhenOffline() {
        final PosClientManager m = open(null);
        final Bundle offline = new Bundle();
        offline.putBoolean("com.here.posclient.InitOptions.offlineMode", true);

        // updateOptions returns true at once, but the networking switch is seen only after flush,
        // so it is applied on the handler.
        assertTrue(m.updateOptions(offline));
        flush(m);
        assertFalse(PositioningControl.networkingEnabled);

        offline.putBoolean("com.here.posclient.InitOptions.offlineMode", false);
        m.updateOptions(offline);
        flush(m);
        assertTrue(PositioningControl.networkingEnabled);
    }

    @Test
    public void stopTearsDown() {
        final PosClientManager m = open(null);
        // The battery level goes through the handler, and the library records it under "battery".
        m.setBatteryLevel(40);
        flush(m);
        assertEquals(40, PosClientLib.last.get("battery"));

        m.stop();

        // stop clears the running flag, the library params, the upload subscription, the sensor
        // source and the cell chain.
        assertFalse(m.running.get());
        assertNull(PosClientLib.params);
        assertNull(Upload.subscriber);
        assertNull(m.sensorHelper.source);
        assertTrue(m.cellHelper.chain.isEmpty());
        // Once the manager is stopped, setBatteryLevel no longer reaches the library, so the last
        // recorded value stays 40.
        m.setBatteryLevel(10);
        assertEquals(40, PosClientLib.last.get("battery"));
    }

    /**
     * Builds a listener through its non-public constructor that takes the manager, so each
     * instance is bound to m.
     */
    private static <T> T listener(final Class<T> type, final PosClientManager m) throws Exception {
        final Constructor<T> constructor = type.getDeclaredConstructor(PosClientManager.class);
        constructor.setAccessible(true);
        return constructor.newInstance(m);
    }

    @Test
    public void onBackgroundClearsDataAndCancelsListeners() throws Exception {
        final PosClientManager m = open(null);
        m.wifiListeners.add(listener(ScanTask.class, m));
        m.cellListeners.add(listener(StageTask.class, m));
        m.gnssListeners.add(listener(SensorShutdown.class, m));
        // A wifi scan is recorded in the library first, so the test can see onBackground remove
        // it.
        PosClientLib.handleWifiScanResult(1L, null, false, true);

        m.onBackground();
        flush(m);

        // onBackground has the library clear data with Integer.MAX_VALUE, removes the recorded
        // wifi scan, sets the shutdown flag and empties all three listener lists.
        assertEquals(Integer.MAX_VALUE, PosClientLib.last.get("clearData"));
        assertFalse(PosClientLib.last.containsKey("wifiScan"));
        assertTrue(m.shutdownFlag.get());
        assertTrue(m.wifiListeners.isEmpty());
        assertTrue(m.cellListeners.isEmpty());
        assertTrue(m.gnssListeners.isEmpty());
    }

    @Test
    public void openWithAFailingInitReturnsNull() {
        // A context whose registerReceiver throws makes initialisation fail partway through.
        final Context refusing = new ContextWrapper(context) {
            @Override
            public Intent registerReceiver(final BroadcastReceiver receiver, final IntentFilter filter) {
                throw new SecurityException("refused");
            }
        };

        // A failed open returns null and leaves neither library params nor an upload subscriber
        // behind.
        assertNull(PosClientManager.open(refusing, null));
        assertNull(PosClientLib.params);
        assertNull(Upload.subscriber);
    }
}
