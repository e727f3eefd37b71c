/*
 * Task that calls PosClientLib.clearData with the fixed level 265 and returns null.
 */
package com.here.positioning.manager;

import com.here.positioning.util.Task;
import com.here.posclient.PosClientLib;

public final class ClearDataTask
        extends Task<Void> {
    final PosClientManager manager;

    public ClearDataTask(final PosClientManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final Void perform() {
        PosClientLib.clearData(265);
        return null;
    }
}
