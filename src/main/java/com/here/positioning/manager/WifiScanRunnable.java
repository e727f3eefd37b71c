/*
 * Runnable that carries one Wi-Fi scan batch from PosClientManager.onWifiScanResult to
 * PosClientLib.handleWifiScanResult on the handler thread.
 */
package com.here.positioning.manager;

import com.here.posclient.PosClientLib;
import com.here.posclient.WifiScanResult;

final class WifiScanRunnable implements Runnable {

    final PosClientManager manager;

    final long timestamp;

    final WifiScanResult[] results;

    final boolean partial;
    final boolean complete;

    WifiScanRunnable(final PosClientManager manager,
                     final long timestamp,
                     final WifiScanResult[] results,
                     final boolean complete) {

        this.manager = manager;
        this.timestamp = timestamp;
        this.results = results;
        // partial is fixed to false for every batch; complete is passed through from the caller.
        this.partial = false;
        this.complete = complete;
    }

    @Override
    public final void run() {
        PosClientLib.handleWifiScanResult(
                timestamp, results, partial, complete);
    }
}
