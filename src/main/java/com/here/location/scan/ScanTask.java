package com.here.location.scan;

import com.here.positioning.manager.ManagedTask;

public final class ScanTask extends ManagedTask implements Scanner {

    /**
     * Final; running only detaches this task from the manager's Wi-Fi listeners, nothing else.
     */
    @Override
    public final void run() {
            this.manager.removeWifiListener (this);
    }

    protected ScanTask() {
        super (null);
    }
}
