package com.here.positioning.state;

import com.here.positioning.manager.PosClientManager;

/**
 * Device state handed to the native library with the init parameters.
 */
public final class StateHelper {
    public StateHelper(final PosClientManager manager) {
    }
}
