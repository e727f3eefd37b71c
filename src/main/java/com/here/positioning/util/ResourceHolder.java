package com.here.positioning.util;

import android.content.Context;

/**
 * Holds the context the manager's resources belong to until release.
 */
public final class ResourceHolder {
    private Context context;

    public ResourceHolder(final Context context) {
        this.context = context;
    }

    public void release() {
        context = null;
    }
}
