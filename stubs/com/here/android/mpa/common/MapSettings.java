/*
 * Stand-in for the map engine's disk-cache settings. The isolated cache is accepted when the
 * map service's intent name is given and the folder exists or can be made.
 */
package com.here.android.mpa.common;

import java.io.File;

public class MapSettings {

    public static boolean setIsolatedDiskCacheRootPath(String path, String intentName) {
        if (path == null || intentName == null || intentName.isEmpty()) {
            return false;
        }
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }
}
