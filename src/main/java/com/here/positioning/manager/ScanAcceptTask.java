/*
 * Task that attaches an accepted scan request to the manager's CellHelper and reports true; a
 * failed run reports false.
 */
package com.here.positioning.manager;

import com.here.positioning.helpers.CellHelper;
import com.here.positioning.scan.ScanRequest;
import com.here.positioning.util.Task;

public final class ScanAcceptTask
        extends Task<Boolean> {
    final PosClientManager manager;
    final ScanRequest accepted;

    public ScanAcceptTask(final PosClientManager manager,
                          final ScanRequest accepted) {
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
        final ScanRequest accepted = this.accepted;
        // Attaching with the flag true matches the other accept tasks; a normal return always
        // yields true.
        cellHelper.attach(accepted, true);
        return true;
    }
}
