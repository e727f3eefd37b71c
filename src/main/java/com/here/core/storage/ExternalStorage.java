package com.here.core.storage;

import android.os.Environment;

/**
 * State of the shared external storage.
 */
public final class ExternalStorage {
    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
