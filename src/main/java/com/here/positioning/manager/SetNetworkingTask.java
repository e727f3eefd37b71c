package com.here.positioning.manager;

import com.here.posclient.ext.PositioningControl;

/**
 * Posted by updateOptions with the offlineMode option. The native call receives its negation, so
 * networking is on exactly when offline mode is off.
 */
final class SetNetworkingTask implements Runnable {

    final PosClientManager manager;

    final boolean enabled;

    SetNetworkingTask(final PosClientManager manager, final boolean enabled) {
        this.manager = manager;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        PositioningControl.setNetworkingEnabled(!enabled);
    }
}
