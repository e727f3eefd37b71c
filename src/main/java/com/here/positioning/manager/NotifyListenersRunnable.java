/*
 * Runnable posted by PosClientManager.onBackground that cancels every registered GNSS, Wi-Fi and
 * cell listener while holding the manager's monitor.
 */
package com.here.positioning.manager;

import com.here.location.scan.ScanTask;
import com.here.location.sensor.SensorShutdown;
import com.here.location.stage.StageTask;

import java.util.ArrayList;

final class NotifyListenersRunnable implements Runnable {

    final PosClientManager manager;

    NotifyListenersRunnable(final PosClientManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {

        // Locking the manager shares one lock with its synchronized remove methods; iterating over
        // copies means the sets may change during a cancel call without breaking the loop.
        synchronized (manager) {
            for (final SensorShutdown listener : new ArrayList<SensorShutdown>(manager.gnssListeners)) {
                listener.cancel();
            }

            for (final ScanTask listener : new ArrayList<ScanTask>(manager.wifiListeners)) {
                listener.cancel();
            }

            for (final StageTask listener : new ArrayList<StageTask>(manager.cellListeners)) {
                listener.cancel();
            }
        }
    }
}
