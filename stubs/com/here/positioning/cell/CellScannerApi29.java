// Stand-in for the device's cell scanner (CellScannerApi29): no modem here, it scans nothing.
package com.here.positioning.cell;

import android.content.Context;

import com.here.positioning.manager.Task;

public final class CellScannerApi29 implements Task {
    public CellScannerApi29(final Context context) {
    }
}
