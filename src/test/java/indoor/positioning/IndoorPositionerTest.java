/*
 * Tests IndoorPositioner under Robolectric while its licence is refused. getInstance returns null,
 * so setUp builds the positioner through its private constructor and binds a UsageTrackingService.
 * connect() wires a ServiceLocator to the positioner and idles the main looper so connection
 * callbacks arrive. Tests cover positioning modes derived from toggled features, listener
 * notification on connect, disconnect and failure, usage reports in the analytics log, and
 * location and scan requests, which are recorded per locator.
 */
package indoor.positioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.here.android.mpa.common.LocationDataSourceHERE.IndoorPositioningMode;
import com.here.android.mpa.common.LocationDataSourceHERE.IndoorPositioningModeSetResult;
import com.here.b.c.LocationApi;
import com.here.b.c.LocationRequest;
import com.here.b.c.b.LocationScan;
import com.here.b.f.RadioMap;
import com.here.b.f.a.AreaElement;
import com.here.b.f.c.ScanRequest;
import com.here.posclient.Feature;
import com.here.services.ServiceLocator;
import com.here.usage.client.UsageTrackingFactory;
import com.here.usage.service.UsageTrackingService;
import com.nokia.maps.Analytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndoorPositionerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects listener callbacks in arrival order: strings for connect and disconnect, the error
     * object for a failure.
     */
    private final List<Object> heard = new ArrayList<Object>();
    private final IndoorPositioner.ConnectionListener listener = new IndoorPositioner.ConnectionListener() {
        public void onConnected() { heard.add("connected"); }
        public void onConnectionFailed(ServiceLocator.ConnectionError error) { heard.add(error); }
        public void onDisconnected() { heard.add("disconnected"); }
    };
    /**
     * The bound usage service; tests call its report method to produce usage events.
     */
    private UsageTrackingService service;
    private IndoorPositioner positioner;

    /** The licence is always refused, so the positioner is made as getInstance would behind the check. */
    @Before
    public void behindTheLicenceCheck() throws Exception {
        // Binding to UsageTrackingService returns this service's binder, so a connecting locator
        // reaches it.
        service = Robolectric.setupService(UsageTrackingService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UsageTrackingService.class), service.onBind(null));
        // The constructor is private, so it is made accessible and called with the application
        // context.
        final Constructor<IndoorPositioner> constructor = IndoorPositioner.class.getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        positioner = constructor.newInstance(app);
        positioner.addListener(listener);
    }

    /**
     * Builds a locator with the usage factory and gives it to the positioner with state CONNECTING
     * before connecting, then idles so the connection callbacks run.
     */
    private ServiceLocator connect() {
        final ServiceLocator locator = new ServiceLocator(app, positioner, UsageTrackingFactory.factory);
        positioner.connection = locator;
        positioner.state = IndoorPositioner.ConnectionState.CONNECTING;
        locator.connect();
        shadowOf(Looper.getMainLooper()).idle();
        return locator;
    }

    @Test
    public void withoutALicenceThereIsNoPositioner() {
        // Each static query reports no licence: no instance, disabled, the None feature mask and
        // no automatic licence.
        assertNull(IndoorPositioner.getInstance(app));
        assertFalse(IndoorPositioner.isEnabled());
        assertEquals(Feature.None.mask, IndoorPositioner.getFeatureMask());
        assertFalse(IndoorPositioner.hasAutomaticLicense());
    }

    @Test
    public void modesAreReadFromTheServiceAndRefusedWithoutLicence() {
        // Before any connection, setting a mode fails with INTERNAL_ERROR and the reported mode is
        // NONE.
        assertEquals(IndoorPositioningModeSetResult.INTERNAL_ERROR, positioner.setPositioningMode(IndoorPositioningMode.COMMUNITY));
        assertEquals(IndoorPositioningMode.NONE, positioner.getPositioningMode());

        final ServiceLocator locator = connect();
        // Once connected, the refusal changes: COMMUNITY is not licensed, and NONE is not an
        // allowed mode.
        assertEquals(IndoorPositioningModeSetResult.FEATURE_NOT_LICENSED, positioner.setPositioningMode(IndoorPositioningMode.COMMUNITY));
        assertEquals(IndoorPositioningModeSetResult.MODE_NOT_ALLOWED, positioner.setPositioningMode(IndoorPositioningMode.NONE));

        // The mode is read from the toggled features: HighAccuracy alone gives COMMUNITY; adding
        // HighAccuracyCustom gives AUTOMATIC; Custom without HighAccuracy gives PRIVATE; adding
        // HighAccuracyDraft then gives DRAFT.
        LocationApi.instance.toggleFeature(locator, Feature.HighAccuracy, true);
        assertEquals(IndoorPositioningMode.COMMUNITY, positioner.getPositioningMode());
        LocationApi.instance.toggleFeature(locator, Feature.HighAccuracyCustom, true);
        assertEquals(IndoorPositioningMode.AUTOMATIC, positioner.getPositioningMode());
        LocationApi.instance.toggleFeature(locator, Feature.HighAccuracy, false);
        assertEquals(IndoorPositioningMode.PRIVATE, positioner.getPositioningMode());
        LocationApi.instance.toggleFeature(locator, Feature.HighAccuracyDraft, true);
        assertEquals(IndoorPositioningMode.DRAFT, positioner.getPositioningMode());
    }

    @Test
    public void connectionCallbacksReachTheListeners() {
        final ServiceLocator locator = connect();
        assertEquals(Collections.singletonList("connected"), heard);
        assertTrue(positioner.isConnected());

        // Reporting the device online clears the offline setting of the connected locator.
        positioner.onOnlineChanged(true);
        assertFalse(locator.control.settings.offline);

        // Disconnecting notifies the listener and drops the positioner's reference to the locator.
        locator.disconnect();
        assertEquals("disconnected", heard.get(1));
        assertNull(positioner.connection);

        connect();
        positioner.onConnectionFailed(ServiceLocator.ConnectionError.SESSION_FAILED);
        // The failure is at index 3, after connected, disconnected and the second connected.
        assertEquals(ServiceLocator.ConnectionError.SESSION_FAILED, heard.get(3));
        // After the failure the positioner no longer reports itself connected.
        assertFalse(positioner.isConnected());
    }

    @Test
    public void connectingWithoutAUsageSessionStillNotifies() {
        UsageTrackingFactory.factory.create(app);
        // This locator is built without the usage factory, so onConnected runs without a usage
        // session yet must still notify.
        positioner.connection = new ServiceLocator(app, positioner);
        positioner.state = IndoorPositioner.ConnectionState.CONNECTING;

        positioner.onConnected();

        assertEquals(Collections.singletonList("connected"), heard);
    }

    @Test
    public void usageEventsAreLogged() throws Exception {
        connect();
        // Each report is followed by one log entry; the expected bundle values match array
        // entries, 4 first and 2 last for the basic event, 2048 third for the extended one.
        service.report(133, new long[] {4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2});
        service.report(221, new long[] {0, 1, 2048});

        final List<Object[]> logged = Analytics.getUsageLog().events;
        // The two reports produced the last two log entries, basic first, then extended.
        final Object[] basic = logged.get(logged.size() - 2);
        assertEquals("positioning-offline-private_indoor", basic[0]);
        assertEquals(4L, ((Bundle) basic[1]).getLong("updates"));
        assertEquals(2L, ((Bundle) basic[1]).getLong("onlineCount"));
        // The basic event's bundle has no errorCount key at all.
        assertFalse(((Bundle) basic[1]).containsKey("errorCount"));
        final Object[] extended = logged.get(logged.size() - 1);
        assertEquals("odnp_rm_manual-outdoor", extended[0]);
        assertEquals(2048L, ((Bundle) extended[1]).getLong("downloadFileSize"));

        // Null events are logged with a null id.
        final PositioningStatusReporter reporter = new PositioningStatusReporter(positioner);
        // Null events still produce log entries, each with a null id.
        reporter.onBasicEvent(null);
        reporter.onExtendedEvent(null);
        assertNull(logged.get(logged.size() - 2)[0]);
        assertNull(logged.get(logged.size() - 1)[0]);
    }

    @Test
    public void locationAndRadioMapRequestsReachTheService() {
        final IndoorLocationSource locations = new IndoorLocationSource(positioner);
        final RadioScanProvider scans = new RadioScanProvider(positioner);
        final LocationRequest request = new LocationRequest();
        final ScanRequest scan = new ScanRequest();
        // Before connecting there is no locator, so a request does not match and starting a scan
        // fails.
        assertFalse(locations.matches(request));
        assertFalse(scans.startScan(null, scan));

        final ServiceLocator locator = connect();
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.1);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // getLocation returns the platform's last known GPS fix, compared with zero tolerance.
        assertEquals(48.1, locations.getLocation().getLatitude(), 0);
        final LocationScan.Filter filter = new LocationScan.Filter();
        // The scan filter and the location request are both recorded on the location API under
        // this locator.
        assertTrue(locations.requestScan(filter, request));
        assertSame(filter, LocationApi.instance.filters.get(locator));
        assertTrue(locations.matches(request));
        assertSame(request, LocationApi.instance.requests.get(locator));

        // The scan is recorded against this locator, and cancelling it removes it again.
        assertTrue(scans.startScanInArea(new ArrayList<AreaElement>(), null, scan));
        assertTrue(RadioMap.instance.scans.get(locator).contains(scan));
        assertTrue(scans.cancelScan(scan));
        assertTrue(RadioMap.instance.scans.get(locator).isEmpty());
    }
}
