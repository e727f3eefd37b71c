/*
 * Marker interface extending Task with no members of its own; ScanTask implements it.
 */
package com.here.location.scan;

import com.here.positioning.manager.Task;

public interface Scanner extends Task {
}
