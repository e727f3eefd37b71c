package com.here.positioning.scan;

import com.here.positioning.manager.Task;

/**
 * A request the manager accepts into its cell helper.
 */
public class ScanRequest implements Task {
}
