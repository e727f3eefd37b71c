package com.here.android.mpa.common;

import android.content.Context;

import com.nokia.maps.annotation.HybridPlus;

/** The application environment handed to the map engine when it starts. */
@HybridPlus
public class ApplicationContext {
    private final Context context;

    public ApplicationContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
