package com.nokia.maps;

import java.util.Locale;

/** The locale the SDK's requests are made in. */
public class LocaleProvider {
    public static Locale getDefault() {
        return Locale.getDefault();
    }
}
