// Stand-in for the device's sensor and GNSS source: no sensors here, no data is produced.
package com.here.positioning.sensorsource;

import android.content.Context;

import com.here.posclient.PlatformListener;

public final class AndroidSensorSource implements SensorSource {
    private boolean started;

    public AndroidSensorSource(final Context context, final PlatformListener listener) {
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }
}
