package com.here.positioning.sensorsource;

/**
 * Source of sensor and GNSS data.
 */
public interface SensorSource {
    void start();

    void stop();
}
