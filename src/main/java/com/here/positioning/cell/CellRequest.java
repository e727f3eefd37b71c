package com.here.positioning.cell;

import com.here.positioning.manager.Task;

/**
 * A request the manager accepts into its cell helper.
 */
public class CellRequest implements Task {
}
