/*
 * Checks the positioning client and listener binder interfaces, the request options, the relay
 * that moves listener calls onto a looper, and the adapter that tags connection events. The
 * service stub writes its arguments into calls and answers from them, and the listener stub writes
 * into heard. The tests call through proxies from asInterface or Stub.Proxy rather than the stubs
 * themselves, so the arguments go through the proxy's call path.
 */
package com.here.location.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.here.posclient.Request;
import com.here.posclient.UpdateOptions;
import com.here.services.common.RequestError;
import com.here.services.connection.ClientConnection;
import com.here.services.connection.ServiceConnector;
import com.here.services.location.LocationListener;
import com.here.services.location.LocationServices;
import com.here.services.location.OptionsChange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationClientTest {
    /**
     * The assertions index calls by position, so they depend on the exact order of the client
     * calls below.
     */
    private final List<Object> calls = new ArrayList<Object>();

    /** The service side: records what arrives and answers from it. */
    private final IPositioningClient.Stub service = new IPositioningClient.Stub() {
        private Location last;

        // asBinder returns the stub itself, so the proxy's calls reach this object.
        public IBinder asBinder() { return this; }
        // The id is recorded either way, but only positive ids count as accepted.
        public boolean addRequest(Request r) { calls.add(r.id); return r.id > 0; }
        // The answer is the number of calls recorded so far. After requestUpdates (two entries),
        // addRequest (one) and setProviderEnabled (one), it is 4.
        public int getFeatures() { return calls.size(); }
        public Location getLastLocation() { return last; }
        public int getVersion() { return 7; }
        // The stored fix is what getLastLocation later returns.
        public boolean injectLocation(Location l) { last = l; return true; }
        public boolean registerListener(IPositionListener l) { calls.add(l); return l != null; }
        public boolean removeUpdates(Bundle b, IPositionListener l) { calls.add(b); return true; }
        public boolean requestUpdates(Bundle b, IPositionListener l) {
            // The class loader has to be set before getParcelable so the bundle can rebuild the
            // UpdateOptions object it carries.
            b.setClassLoader(UpdateOptions.class.getClassLoader());
            calls.add(b.getParcelable("com.here.posclient.UpdateOptions"));
            calls.add(l);
            return true;
        }
        // The provider and flag are joined into one string, for example "network" and true give
        // "networktrue".
        public void setProviderEnabled(String p, boolean on) { calls.add(p + on); }
        public void stopUpdates() { calls.add("stop"); }
        public void unregisterListener(IPositionListener l) { calls.add(l); }
    };

    private final List<Object> heard = new ArrayList<Object>();
    private final IPositionListener.Stub listener = new IPositionListener.Stub() {
        public void onLocation(Location l) { heard.add(l); }
        public void onOptionsChanged(UpdateOptions o, UpdateOptions n) { heard.add(o); heard.add(n); }
        public void onRequestFailed(RequestError e) { heard.add(e.code); }
    };

    @Test
    public void clientCallsCrossTheBinderWithTheirArguments() throws Exception {
        final IPositioningClient client = IPositioningClient.Stub.asInterface(service);
        // The result is not the stub itself, so every call below goes through the proxy.
        assertFalse(client instanceof IPositioningClient.Stub);

        final LocationRequestOptions options = new LocationRequestOptions();
        options.setInterval(5000L);
        assertTrue(client.requestUpdates(options.toBundle(), listener));
        // After setInterval(5000), field f of the options that arrive holds 5000, and field c is
        // expected to hold 148.
        assertEquals(5000L, ((UpdateOptions) calls.get(0)).f);
        assertEquals(148L, ((UpdateOptions) calls.get(0)).c);
        assertSame(listener, calls.get(1));

        final Request request = new Request();
        request.id = 42L;
        assertTrue(client.addRequest(request));
        // Index 0 holds the options, index 1 the listener and index 2 the request id.
        assertEquals(42L, calls.get(2));

        final Location fix = new Location("gps");
        fix.setLatitude(52.5);
        assertTrue(client.injectLocation(fix));
        assertEquals(52.5, client.getLastLocation().getLatitude(), 0);
        // asInterface on null gives null.
        assertNull(IPositioningClient.Stub.asInterface(null));

        client.setProviderEnabled("network", true);
        assertEquals("networktrue", calls.get(3));
        assertEquals(4, client.getFeatures());
        assertEquals(7, client.getVersion());
    }

    @Test
    public void listenerCallsCrossTheBinderWithTheirArguments() throws Exception {
        // For this local listener stub, asInterface returns the very same object, so a Stub.Proxy
        // is built explicitly below.
        assertSame(listener, IPositionListener.Stub.asInterface(listener));
        final IPositionListener remote = new IPositionListener.Stub.Proxy(listener);
        final UpdateOptions old = new UpdateOptions();
        old.setFastestInterval(1000L);

        // A null new-options argument arrives as null, in heard at index 1.
        remote.onOptionsChanged(old, null);
        remote.onRequestFailed(new RequestError(3));
        remote.onLocation(null);

        // After setFastestInterval(1000), field g holds 1000 on the far side.
        assertEquals(1000L, ((UpdateOptions) heard.get(0)).g);
        assertNull(heard.get(1));
        assertEquals(3, heard.get(2));
        // A null location also arrives as null, at index 3.
        assertNull(heard.get(3));
    }

    @Test
    public void requestOptionsClampAndCompare() {
        final LocationRequestOptions a = new LocationRequestOptions();
        final LocationRequestOptions b = new LocationRequestOptions();
        assertTrue(a.isSameAs(b));
        // Two default options compare as the same, and comparing with null gives false.
        assertFalse(a.isSameAs(null));

        a.setInterval(-5L);
        a.setFastestInterval(-1L);
        // Negative inputs are clamped to 0 in both fields, which makes a differ from the default
        // b.
        assertEquals(0L, a.options.f);
        assertEquals(0L, a.options.g);
        assertFalse(a.isSameAs(b));
        // The bundle carries the options instance itself, as assertSame shows.
        assertSame(b.options, b.toBundle().getParcelable("com.here.posclient.UpdateOptions"));
    }

    @Test
    public void handlerListenerRepostsOntoItsLooper() throws Exception {
        final List<Object> got = new ArrayList<Object>();
        final HandlerLocationListener relay = new HandlerLocationListener(new LocationListener() {
            public void onLocationChanged(Location l) { got.add(l); }
            public void onOptionsChanged(OptionsChange c) { got.add(c.changed); got.add(c.removed); }
            public void onLocationRequestFailed(RequestError e) { got.add(e); }
        });
        final Location fix = new Location("gps");
        final UpdateOptions before = new UpdateOptions();
        final UpdateOptions after = new UpdateOptions();
        after.setInterval(10L);

        // The calls come from a separate thread, like a binder thread. The relay must not call the
        // wrapped listener there, so got stays empty until the main looper runs.
        final Thread binder = new Thread(() -> {
            relay.onLocation(fix);
            relay.onOptionsChanged(before, new UpdateOptions());
            relay.onOptionsChanged(before, after);
            relay.onOptionsChanged(before, null);
        });
        binder.start();
        binder.join();
        assertTrue(got.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertSame(fix, got.get(0));
        // got holds five entries: the fix, then the changed and removed sets from before-to-after,
        // then both sets from before-to-null. The change between two default options adds nothing.
        assertEquals(java.util.Collections.singleton("f"), got.get(1));
        assertTrue(((java.util.Set<?>) got.get(2)).isEmpty());
        assertTrue(((java.util.Set<?>) got.get(4)).contains("m"));
        assertEquals(5, got.size());
    }

    @Test
    public void adapterTagsConnectionEventsWithTheLocationApi() {
        final List<ServiceConnector.ConnectionCallback> callbacks = new ArrayList<>();
        // This LocationClient proxy keeps every callback passed to addConnectionCallback and
        // returns null for every call.
        final LocationClient client = (LocationClient) java.lang.reflect.Proxy.newProxyInstance(
                LocationClient.class.getClassLoader(), new Class<?>[] {LocationClient.class}, (p, m, args) -> {
                    if (m.getName().equals("addConnectionCallback")) {
                        callbacks.add((ServiceConnector.ConnectionCallback) args[0]);
                    }
                    return null;
                });
        final List<Object> events = new ArrayList<Object>();
        final LocationClientAdapter adapter = new LocationClientAdapter(client);
        // The adapter registers a callback with the client, which the proxy keeps in callbacks at
        // index 0.
        adapter.setCallback(new ClientConnection.Callback() {
            public void onConnected(Object api) { events.add("connected " + api); }
            public void onConnectionSuspended(Object api) { events.add("suspended " + api); }
            public void onDisconnected(Object api) { events.add("disconnected " + api); }
        });

        // Firing that callback stands for the client connecting and then disconnecting. Each event
        // must reach the app callback tagged with LocationServices.API.
        callbacks.get(0).onConnected();
        callbacks.get(0).onDisconnected();

        assertEquals("connected " + LocationServices.API, events.get(0));
        assertEquals("disconnected " + LocationServices.API, events.get(1));
    }
}
