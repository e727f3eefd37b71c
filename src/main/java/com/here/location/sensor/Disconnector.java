/*
 * Marker interface extending Task with no members of its own; SensorShutdown implements it.
 */
package com.here.location.sensor;

import com.here.positioning.manager.Task;

public interface Disconnector extends Task {
}
