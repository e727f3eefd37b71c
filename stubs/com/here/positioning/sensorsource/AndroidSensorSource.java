// Stand-in for the device's sensor and GNSS source: no sensors here, no data is produced.
package com.here.positioning.sensorsource;

import android.content.Context;

import com.here.posclient.PlatformListener;

public final class AndroidSensorSource implements SensorSource {
    public AndroidSensorSource(final Context context, final PlatformListener listener) {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
