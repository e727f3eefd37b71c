/*
 * Runnable posted by PosClientManager.updateOptions that turns library networking off in offline
 * mode and on otherwise.
 */
package com.here.positioning.manager;

import com.here.posclient.ext.PositioningControl;

final class SetNetworkingTask implements Runnable {

    final PosClientManager manager;

    final boolean offlineMode;

    SetNetworkingTask(final PosClientManager manager, final boolean offlineMode) {
        this.manager = manager;
        this.offlineMode = offlineMode;
    }

    @Override
    public final void run() {
        // Networking is the inverse of offlineMode, so offlineMode true disables it.
        PositioningControl.setNetworkingEnabled(!offlineMode);
    }
}
