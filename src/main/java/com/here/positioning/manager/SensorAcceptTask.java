/*
 * Task that attaches an accepted sensor request to the manager's CellHelper and reports true; a
 * failed run reports false.
 */
package com.here.positioning.manager;

import com.here.positioning.helpers.CellHelper;
import com.here.positioning.sensor.SensorRequest;
import com.here.positioning.util.Task;

public final class SensorAcceptTask
        extends Task<Boolean> {
    final PosClientManager manager;
    final SensorRequest accepted;

    public SensorAcceptTask(final PosClientManager manager,
                            final SensorRequest accepted) {
        super();

        this.manager = manager;
        this.accepted = accepted;
    }

    @Override
    public final void onFailed() {
        result = false;
    }

    @Override
    public final Boolean perform() {
        final CellHelper cellHelper = manager.cellHelper;
        final SensorRequest accepted = this.accepted;
        // Attaching with the flag true matches the other accept tasks; a normal return always
        // yields true.
        cellHelper.attach(accepted, true);
        return true;
    }
}
