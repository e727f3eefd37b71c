// Stand-in for the device's readiness scanner: no device here, it scans nothing.
package com.here.positioning.ready;

import android.content.Context;

import com.here.positioning.manager.Task;
import com.here.positioning.util.TaskHandler;

public final class ReadyScanner implements Task {
    public ReadyScanner(final Context context, final TaskHandler handler) {
    }
}
