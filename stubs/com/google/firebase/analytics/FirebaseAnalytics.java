/*
 * Stand-in for Firebase analytics (not served here): one instance per app that records the
 * screens and events it is told of.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** "screen:NAME" for each screen, "event:NAME" for each event, in the order given. */
    public final List<String> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        events.add("screen:" + screenName);
    }

    public void logEvent(String name, Bundle params) {
        events.add("event:" + name);
    }
}
