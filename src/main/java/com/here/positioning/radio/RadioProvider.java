/*
 * Source of cellular and Wi-Fi radio status. It is started with a listener that receives each
 * status change and is stopped when no longer needed.
 */
package com.here.positioning.radio;

import com.here.posclient.CellularStatus;
import com.here.posclient.WifiStatus;

/**
 * Source of cellular and Wi-Fi radio status.
 */
public interface RadioProvider {
    void start(Listener listener);

    void stop();

    interface Listener {
        void onCellularStatusChanged(CellularStatus status);

        void onWifiStatusChanged(WifiStatus status);
    }
}
