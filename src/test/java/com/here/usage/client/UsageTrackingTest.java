/*
 * Tests the usage-tracking client against a real service that Robolectric hosts in the same
 * process. Setup creates the service and registers its binder for the service's component, so
 * binding from a ServiceLocator reaches it directly. connect builds a locator with the tracking
 * factory, connects it and drains the main looper so the binding callbacks have fired. Both
 * listeners append every callback and event to one ordered list, which the tests read by index.
 * Events are injected by calling report on the service directly.
 */
package com.here.usage.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.here.posclient.Status;
import com.here.posclient.analytics.BasicEvent;
import com.here.posclient.analytics.ExtendedEvent;
import com.here.posclient.analytics.TrackerType;
import com.here.services.ServiceFactory;
import com.here.services.ServiceLocator;
import com.here.usage.client.ipc.TrackerSessionAdapter;
import com.here.usage.service.UsageTrackingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UsageTrackingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the locator callbacks and tracker events in arrival order. Tests compare entries by
     * index, so the order matters.
     */
    private final List<Object> heard = new ArrayList<Object>();
    private UsageTrackingService service;

    private final ServiceLocator.Listener locatorListener = new ServiceLocator.Listener() {
        public void onUnavailable(ServiceFactory<?> factory) { heard.add("unavailable"); }
        public void onConnectionFailed(ServiceLocator.ConnectionError error) { heard.add(error); }
        public void onConnected() { heard.add("connected"); }
        public void onDisconnected() { heard.add("disconnected"); }
    };

    private final UsageTracker.TrackerListener events = new UsageTracker.TrackerListener() {
        public void onBasicEvent(BasicEvent event) { heard.add(event); }
        public void onExtendedEvent(ExtendedEvent event) { heard.add(event); }
    };

    @Before
    public void host() {
        service = Robolectric.setupService(UsageTrackingService.class);
        // From here on, binding to this component returns the binder that the service's onBind
        // gave.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UsageTrackingService.class), service.onBind(null));
    }

    private ServiceLocator connect() {
        final ServiceLocator locator = new ServiceLocator(app, locatorListener, UsageTrackingFactory.factory);
        locator.connect();
        // Binding completes through posted main-looper work, so the locator is not connected until
        // the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        return locator;
    }

    @Test
    public void startingTheSessionBindsTheService() {
        final ServiceLocator locator = connect();

        // The factory's entry in the locator is the session adapter, and the connected session
        // exposes every TrackerType.
        assertTrue(locator.get(UsageTrackingFactory.factory) instanceof TrackerSessionAdapter);
        assertEquals("connected", heard.get(0));
        assertTrue(locator.control.isConnected());
        assertEquals(EnumSet.allOf(TrackerType.class), UsageTrackingFactory.tracker.getTrackers(locator));

        // disconnect reports at once: "disconnected" is already recorded without any idle.
        locator.disconnect();
        assertEquals("disconnected", heard.get(1));
        assertFalse(locator.control.isConnected());
    }

    @Test
    public void trackedEventsReachTheListenerByTracker() throws Exception {
        final ServiceLocator locator = connect();
        // Clearing drops the "connected" entry, so event indexes start at zero.
        heard.clear();

        assertEquals(Status.Ok, UsageTrackingFactory.tracker.startTracking(locator, events, TrackerType.Positioning));
        // With only Positioning tracked, only the report with id 111 becomes an event. Its array
        // gives 5 updates and 1 error, and onlineCount stays 0 when no third value is given. The
        // reports with ids 150 and 212 produce nothing.
        service.report(111, new long[] {5, 1});
        service.report(150, new long[] {1});
        service.report(212, new long[] {1, 2, 3});
        assertEquals(1, heard.size());
        final BasicEvent basic = (BasicEvent) heard.get(0);
        assertEquals(111, basic.id);
        assertEquals(5, basic.updates);
        assertEquals(1, basic.errorCount);
        assertEquals(0, basic.onlineCount);

        UsageTrackingFactory.tracker.startTracking(locator, events, TrackerType.RadioMapDownload);
        // Once RadioMapDownload is tracked as well, the report with id 212 becomes an
        // ExtendedEvent whose downloadFileSize is the third array value, 3.
        service.report(212, new long[] {1, 2, 3});
        final ExtendedEvent extended = (ExtendedEvent) heard.get(1);
        assertEquals(212, extended.id);
        assertEquals(3, extended.downloadFileSize);
    }

    @Test
    public void aLocatorWithoutTheSessionIsAUsageError() {
        connect();
        // This locator has no tracking factory, so startTracking gives UsageError and getTrackers
        // gives null for it.
        final ServiceLocator other = new ServiceLocator(app, locatorListener);

        assertEquals(Status.UsageError, UsageTrackingFactory.tracker.startTracking(other, events));
        assertNull(UsageTrackingFactory.tracker.getTrackers(other));
    }

    @Test
    public void aRefusedBindFailsTheSession() {
        // Declaring the action unbindable makes the bind fail. The locator reports that as
        // SESSION_FAILED, and tracking then returns GeneralError.
        shadowOf(app).declareActionUnbindable("com.here.services.UsageTracking");
        final ServiceLocator locator = connect();

        assertEquals(ServiceLocator.ConnectionError.SESSION_FAILED, heard.get(0));
        assertFalse(locator.control.isConnected());
        assertEquals(Status.GeneralError, UsageTrackingFactory.tracker.startTracking(locator, events));
    }
}
