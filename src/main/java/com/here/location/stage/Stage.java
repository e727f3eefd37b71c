/*
 * Marker interface extending Task with no members of its own; StageTask implements it.
 */
package com.here.location.stage;

import com.here.positioning.manager.Task;

public interface Stage extends Task {
}
