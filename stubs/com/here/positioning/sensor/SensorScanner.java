// Stand-in for the device's sensor scanner: no sensors here, it scans nothing.
package com.here.positioning.sensor;

import android.content.Context;

import com.here.positioning.manager.Task;

public final class SensorScanner implements Task {
    public SensorScanner(final Context context) {
    }
}
