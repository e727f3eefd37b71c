// Stand-in for the device's cell scanner (CellScannerApi24): no modem here, it scans nothing.
package com.here.positioning.cell;

import android.content.Context;

import com.here.positioning.manager.Task;

public final class CellScannerApi24 implements Task {
    public CellScannerApi24(final Context context) {
    }
}
