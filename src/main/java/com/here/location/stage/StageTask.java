/*
 * Manager-bound task whose run only removes it from the manager's cell listeners; the constructor
 * passes the manager to ManagedTask.
 */
package com.here.location.stage;

import com.here.positioning.manager.ManagedTask;
import com.here.positioning.manager.PosClientManager;

public final class StageTask extends ManagedTask implements Stage {

    protected StageTask(PosClientManager manager) {
        super (manager);
    }
    
    @Override
    public final void run() {
            this.manager.removeCellListener (this);
    }
}
