/*
 * Tests how the device-id retriever reads the MAC address, and how the database open helper calls
 * back to create its schema. The Wi-Fi info is shadowed by Robolectric, and the database is a real
 * SQLite file. wifiMac puts a connection info carrying the given MAC on the shadowed Wi-Fi
 * manager, and the retriever reads it through AndroidPlatformCallsImpl.
 */
package com.here.sdk.analytics.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.here.sdk.analytics.internal.AndroidPlatformCallsImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdRetrieverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void wifiMac(final String mac) {
        final WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress(mac);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void macIsNormalisedAndCached() {
        final DeviceIdRetriever ids = new DeviceIdRetriever(new AndroidPlatformCallsImpl(context));
        // Each colon-separated group is padded to two characters and upper-cased. "0" becomes
        // "00", the empty group becomes "00" and "3c" becomes "3C", giving "001A003C4D5E".
        wifiMac("0:1A::3c:4d:5e");
        assertEquals("001A003C4D5E", ids.getMAC());

        // A new retriever still returns the first MAC after the Wi-Fi MAC changes, so the cached
        // value outlives a single instance.
        wifiMac("11:22:33:44:55:66");
        assertEquals("001A003C4D5E", new DeviceIdRetriever(new AndroidPlatformCallsImpl(context)).getMAC());
    }

    @Test
    public void macWithoutColonsIsKeptAsRead() {
        // A value without colons skips the group padding, and the test expects it back in lower
        // case.
        wifiMac("A1B2C3");
        assertEquals("a1b2c3", new DeviceIdRetriever(new AndroidPlatformCallsImpl(context)).getMAC());
    }

    @Test
    public void helperCreatesItsSchemaThroughTheListener() {
        // The lambda is the listener the helper calls to create its schema, so the table exists
        // once getWritableDatabase has opened the database.
        final SQLiteDatabaseConnectOpenHelper helper = new SQLiteDatabaseConnectOpenHelper(context, "events.db",
                database -> database.execSQL("CREATE TABLE events (name TEXT)"));
        final SQLiteDatabase database = helper.getWritableDatabase();
        final ContentValues row = new ContentValues();
        row.put("name", "start");
        database.insert("events", null, row);

        // try-with-resources closes the cursor before helper.close runs.
        try (Cursor cursor = database.rawQuery("SELECT name FROM events", null)) {
            cursor.moveToFirst();
            assertEquals("start", cursor.getString(0));
        }
        helper.close();
    }
}
