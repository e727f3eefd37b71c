/*
 * Stand-in for the SDK's native map engine, as far as its static flags go: the engine is online,
 * and its country is the one of the default locale. Listeners of the online state implement
 * OnlineListener.
 */
package com.nokia.maps;

import java.util.Locale;

public class MapsEngine {

    /** Told when the engine goes online (true) or offline (false). */
    public interface OnlineListener {
        void onOnlineChanged(boolean online);
    }

    public static boolean isOnlineEnabled() {
        return true;
    }

    public static String getIso3CountryCode() {
        return Locale.getDefault().getISO3Country();
    }
}
