/*
 * Runnable that clears stored positioning library data at the widest level;
 * PosClientManager.onBackground posts it while the manager is running.
 */
package com.here.positioning.manager;

import com.here.posclient.PosClientLib;

final class ClearAllDataRunnable implements Runnable {

    final PosClientManager manager;

    final int clearLevel;

    ClearAllDataRunnable(final PosClientManager manager) {
        this.manager = manager;

        // Integer.MAX_VALUE, the largest int, is passed unchanged to PosClientLib.clearData.
        this.clearLevel = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        PosClientLib.clearData(clearLevel);
    }
}
