/*
 * Stand-in for the SDK's native map engine, as far as its static flags go: the engine is online,
 * and its country is the one of the default locale.
 */
package com.nokia.maps;

import java.util.Locale;

public class MapsEngine {
    public static boolean isOnlineEnabled() {
        return true;
    }

    public static String getIso3CountryCode() {
        return Locale.getDefault().getISO3Country();
    }
}
