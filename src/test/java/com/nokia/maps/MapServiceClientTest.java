/*
 * Tests the binder plumbing of MapServiceClient. A local stub answers two calls, and a plain
 * Binder whose onTransact forwards to the stub's transact plays the remote side. asInterface must
 * therefore wrap that Binder in a proxy that marshals each call across and back.
 */
package com.nokia.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapServiceClientTest {
    private boolean disconnected;

    /**
     * The test observes this stub: getClientName returns a fixed name and disconnect sets a flag.
     */
    private final MapServiceClient.MapServiceClientStub service = new MapServiceClient.MapServiceClientStub() {
        @Override
        public String getClientName() {
            return "navigation";
        }

        @Override
        public void disconnect() {
            disconnected = true;
        }
    };

    @Test
    public void callsCrossTheBinderToTheService() throws RemoteException {
        // This Binder is not the stub itself, so asInterface has to build a proxy instead of
        // returning a local service.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
        MapServiceClient client = MapServiceClient.MapServiceClientStub.asInterface(remote);
        assertTrue(client instanceof MapServiceClient.MapServiceClientStub.MapServiceClientProxy);
        assertEquals("navigation", client.getClientName());
        client.disconnect();
        assertTrue(disconnected);
    }

    @Test
    public void localBinderIsTheServiceItself() {
        // Given the stub itself, asInterface returns it unchanged, and given null it returns null.
        assertSame(service, MapServiceClient.MapServiceClientStub.asInterface(service));
        assertNull(MapServiceClient.MapServiceClientStub.asInterface(null));
    }
}
