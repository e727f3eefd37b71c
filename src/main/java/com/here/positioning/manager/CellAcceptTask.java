/*
 * Task that hands an accepted cell request to the manager's CellHelper and reports the outcome as
 * a Boolean; a failed run reports false instead of true.
 */
package com.here.positioning.manager;

import com.here.positioning.cell.CellRequest;
import com.here.positioning.helpers.CellHelper;
import com.here.positioning.util.Task;

public final class CellAcceptTask
        extends Task<Boolean> {
    final PosClientManager manager;
    final CellRequest accepted;

    public CellAcceptTask(final PosClientManager manager,
                          final CellRequest accepted) {
        super();

        this.manager = manager;
        this.accepted = accepted;
    }

    @Override
    public final void onFailed() {
        this.result = false;
    }

    @Override
    public final Boolean perform() {
        final CellHelper cellHelper = manager.cellHelper;
        final CellRequest accepted = this.accepted;
        // The request is attached with the flag true, while InitTask attaches its built-in
        // scanners with false; any call that returns normally yields true.
        cellHelper.attach(accepted, true);
        return true;
    }
}
