/*
 * Owns the sensor source. stop stops it and drops it, so calling stop again does nothing.
 */
package com.here.positioning.helpers;

import com.here.positioning.sensorsource.SensorSource;

/**
 * Owns the sensor source.
 */
public final class SensorHelper {
    public SensorSource source;

    public void stop() {
        if (source != null) {
            source.stop();
            source = null;
        }
    }
}
