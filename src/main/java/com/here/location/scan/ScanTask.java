package com.here.location.scan;

import com.here.positioning.manager.ManagedTask;

public final class ScanTask extends ManagedTask implements Scanner {

    /**
     * Final; running only detaches this task from the manager's cell listeners, nothing else.
     */
    @Override
    public final void run() {
            this.manager.removeCellListener (this);
    }

    protected ScanTask() {
        super (null);
    }
}
