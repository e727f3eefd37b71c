// Stand-in for the device's cell scanner (CellScannerLegacy): no modem here, it scans nothing.
package com.here.positioning.cell;

import android.content.Context;

import com.here.positioning.manager.Task;

public final class CellScannerLegacy implements Task {
    public CellScannerLegacy(final Context context) {
    }
}
