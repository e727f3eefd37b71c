package com.here.sdk.analytics.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.here.sdk.analytics.internal.AndroidPlatformCallsImpl;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Reads device and network identifiers through the context supplied by the platform-calls object.
 * Every getter returns null rather than throwing when a value cannot be read.
 */
public final class DeviceIdRetriever {

    private final AndroidPlatformCallsImpl mPlatformCalls;
    /**
     * The preferences file and key hold the cached MAC. Renaming either loses the cached value,
     * and the MAC is read from WifiManager again.
     */
    private static final String PREFS_NAME = "com.medio.client.android.eventsdk.DeviceIds";
    private static final String MAC_PREFERENCES_KEY = "macPrefsString";

    /**
     * Instantiate with a specific AndroidPlatformCalls instance.
     *
     * @param platformCalls AndroidPlatformCalls instance
     */
    public DeviceIdRetriever(final AndroidPlatformCallsImpl platformCalls) {
        mPlatformCalls = platformCalls;
    }

    /**
     * Retrieve the WiFi MAC address, cached in the shared preferences once found.
     * <p/>
     * API access: ACCESS_WIFI_STATE
     *
     * @return MAC address with capital hex-digits, without the separating colons, or null if
     *         it can not be retrieved
     */
    public final String getMAC() {
        final String macString;
        final Context context = mPlatformCalls.getContext();
        if (context == null) {
            return null;
        }
        final SharedPreferences preferences =
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Once a MAC is stored it is returned from here on, and WifiManager is not asked again.
        macString = preferences.getString(MAC_PREFERENCES_KEY, null);
        if (macString == null) {
            final String nativeMACString = getMACFromWiFiManager();
            // A null or empty MAC is returned without being cached, so the next call tries
            // WifiManager again.
            if (nativeMACString != null && nativeMACString.length() > 0) {
                String newMAC = nativeMACString;
                // Colon-separated input is turned into uppercase hex with no separators. Each
                // group is padded to two digits: "0:1a::3c:4d:5e" gives "001A003C4D5E". Input with
                // no colon is stored exactly as it was read.
                if (newMAC.indexOf(':') != -1) {
                    final String[] elements = nativeMACString.split(":");
                    final StringBuilder builder = new StringBuilder(nativeMACString.length());
                    for (final String string : elements) {
                        // An empty group between two colons becomes "00".
                        if (string.length() == 0) {
                            builder.append("00");
                        } else if (string.length() == 1) {
                            builder.append("0");
                        }
                        builder.append(string.toUpperCase(Locale.US));
                    }
                    newMAC = builder.toString();
                }
                // apply() writes in the background, and the value is returned before the write
                // finishes.
                final SharedPreferences.Editor editor = preferences.edit();
                editor.putString(MAC_PREFERENCES_KEY, newMAC);
                editor.apply();
                return newMAC;
            } else {
                return nativeMACString;
            }
        }
        return macString;
    }

    /**
     * Returns the MAC in lowercase, or null if there is no Wi-Fi service or no connection info.
     * Any exception is logged and treated as null.
     */
    private String getMACFromWiFiManager() {
        final Context context = mPlatformCalls.getContext();
        try {
            final WifiManager manager =
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (manager == null) {
                return null;
            }
            final WifiInfo wifiInfo = manager.getConnectionInfo();
            if (wifiInfo == null) {
                return null;
            }

            String nativeMACString = wifiInfo.getMacAddress();
            if (nativeMACString != null && nativeMACString.length() > 0) {
                nativeMACString = nativeMACString.toLowerCase(Locale.US);
            }
            return nativeMACString;
        } catch (final Exception e) {
            mPlatformCalls.logInfo("Error getting MAC from WiFi: " + e.getMessage());
        }
        return null;
    }

    /**
     * Android ID retrieval is disabled.
     *
     * @return always null
     */
    public final String getAndroidId() {
        return null;
    }

    /**
     * Retrieve the International Mobile Subscriber Identity (gsm or cdma)
     * <p/>
     * API access: READ_PHONE_STATE
     *
     * @return International Mobile Subscriber Identity String
     *         or null if it can not be retrieved
     */
    public final String getIMSI() {
        final Context context = mPlatformCalls.getContext();
        if (context == null) {
            return null;
        }
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
            final int phoneType = telephonyManager.getPhoneType();
            // Only GSM and CDMA phones have an IMSI here. Any other phone type returns null.
            if (phoneType == TelephonyManager.PHONE_TYPE_GSM || phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                return telephonyManager.getSubscriberId();
            }
        } catch (final SecurityException e) {
            // Only a missing permission is caught. Any other exception reaches the caller.
            mPlatformCalls.logInfo("No permission to get IMSI: " + e.getMessage());
        }
        return null;
    }

    /**
     * Retrieve the International Mobile subscriber ISDN number (gsm)
     * <p/>
     * API access: READ_PHONE_STATE
     *
     * @return MSISDN String
     *         or null if it can not be retrieved or not a GSM based network
     */
    public final String getMSISDN() {
        final Context context = mPlatformCalls.getContext();
        if (context == null) {
            return null;
        }
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
            // The line number is read only on GSM phones.
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                return telephonyManager.getLine1Number();
            }
        } catch (final SecurityException e) {
            mPlatformCalls.logInfo("No permission to get MSISDN: " + e.getMessage());
        }
        return null;
    }

    /**
     * Retrieve the International Mobile Equipment Identity (gsm)
     * <p/>
     * API access: READ_PHONE_STATE
     *
     * @return IMEI String
     *         or null if it can not be retrieved or not GSM
     */
    public final String getIMEI() {
        final Context context = mPlatformCalls.getContext();
        if (context == null) {
            return null;
        }
        try {
            final TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // IMEI and MEID both come from getDeviceId(). The phone-type check decides which
            // getter returns it: GSM here, CDMA in getMEID().
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
                return telephonyManager.getDeviceId();
            }
        } catch (final SecurityException e) {
            mPlatformCalls.logInfo("No permission to get IMEI: " + e.getMessage());
        }
        return null;
    }

    /**
     * Retrieve the Mobile Equipment Identifier (cdma).
     * <p/>
     * API access: READ_PHONE_STATE
     *
     * @return MEID number as a hex string
     *         or null if it can not be retrieved
     */
    public final String getMEID() {
        // MEID is same as IMEI with CDMA devices
        final Context context = mPlatformCalls.getContext();
        if (context == null) {
            return null;
        }
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                return telephonyManager.getDeviceId();
            }
        } catch (final SecurityException e) {
            mPlatformCalls.logInfo("No permission to get MEID: " + e.getMessage());
        }
        return null;
    }

    /**
     * getSerialNumber
     *
     * @return The phone's serial number, or null if it can not be retrieved.
     */
    public final String getSerialNumber() {
        // Build.SERIAL and Build.UNKNOWN are read by reflection, so a missing field is logged and
        // gives null instead of failing at link time. Both are static fields, so the argument to
        // get() is ignored.
        try {
            final Class<?> c = Build.class;
            final Field field = c.getDeclaredField("SERIAL");
            final String serial = (String) field.get(c);
            final Field unknownField = c.getDeclaredField("UNKNOWN");
            final String unknown =
                (String) unknownField.get(c);
            // The placeholder serial, compared ignoring case, is reported as null. If either field
            // is null, the serial is returned as is, which can be null.
            if (serial == null || unknown == null || !serial.equalsIgnoreCase(unknown)) {
                return serial;
            }
        } catch (final Exception ee) {
            mPlatformCalls.logInfo("getSerialNumber failed: " + ee.getMessage());
        }
        return null;
    }

    /**
     * Get the DeviceId of the TelephonyManager
     *
     * @return The phone's telephony serial number, or null if it can not be retrieved.
     */
    public final String getTelSerialNumber() {
        // Unlike getIMEI() and getMEID(), this does not check the phone type.
        try {
            final Context context = mPlatformCalls.getContext();
            if (context == null) {
                return null;
            }
            final TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();
        } catch (final SecurityException e) {
            mPlatformCalls.logInfo("No permission to get telephony device id: " + e.getMessage());
        }
        return null;
    }
}
