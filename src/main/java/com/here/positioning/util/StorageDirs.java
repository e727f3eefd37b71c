package com.here.positioning.util;

import android.content.Context;

import java.io.File;

/**
 * The positioning client's directories.
 */
public final class StorageDirs {
    /**
     * The internal data directory, created when missing.
     */
    public static File getDataDir(final Context context) {
        return context.getDir("positioning", Context.MODE_PRIVATE);
    }
}
