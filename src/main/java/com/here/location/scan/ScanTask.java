package com.here.location.scan;

import com.here.positioning.manager.ManagedTask;
import com.here.positioning.manager.PosClientManager;

public final class ScanTask extends ManagedTask implements Scanner {

    /**
     * Final; running only detaches this task from the manager's Wi-Fi listeners, nothing else.
     */
    @Override
    public final void run() {
            this.manager.removeWifiListener (this);
    }

    protected ScanTask(PosClientManager manager) {
        super (manager);
    }
}
