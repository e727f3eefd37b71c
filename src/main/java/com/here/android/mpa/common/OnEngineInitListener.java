package com.here.android.mpa.common;

import com.nokia.maps.annotation.HybridPlus;

/** Told once when the map engine has started, or why it could not. */
@HybridPlus
public interface OnEngineInitListener {

    void onEngineInitializationCompleted(Error error);

    @HybridPlus
    enum Error {
        NONE, MISSING_APP_CONTEXT
    }
}
