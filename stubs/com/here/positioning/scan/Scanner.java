// Stand-in for the device's Wi-Fi/BLE scanner: no radios here, it scans nothing.
package com.here.positioning.scan;

import android.content.Context;

import com.here.positioning.util.TaskHandler;

public final class Scanner implements com.here.location.scan.Scanner {
    public Scanner(final Context context, final TaskHandler handler) {
    }
}
