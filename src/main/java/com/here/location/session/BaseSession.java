package com.here.location.session;

import com.here.positioning.manager.ManagedTask;
import com.here.positioning.manager.PosClientManager;

/**
 * Session base bound to a manager; run is final and only detaches it from cell scan listeners.
 */
public abstract class BaseSession extends ManagedTask implements PositionSession {

    public BaseSession (PosClientManager Manager)
    {
        super (Manager);
    }

    @Override
    public final void run()
    {
        this.manager.removeCellScanListener (this);
    }
}
