package com.here.positioning.sensor;

import com.here.positioning.manager.Task;

/**
 * A request the manager accepts into its cell helper.
 */
public class SensorRequest implements Task {
}
