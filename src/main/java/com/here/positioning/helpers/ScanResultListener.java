/*
 * Callback for the scan chain's results. Wi-Fi and BLE results arrive as timestamped arrays,
 * cellular results one at a time, and each call carries a completion flag.
 */
package com.here.positioning.helpers;

import com.here.posclient.BleScanResult;
import com.here.posclient.CellularScanResult;
import com.here.posclient.WifiScanResult;

/**
 * Receives the results of the scan chain.
 */
public interface ScanResultListener {
    void onWifiScanResult(long timestamp, WifiScanResult[] results, boolean complete);

    void onBleScanResult(long timestamp, BleScanResult[] results, boolean complete);

    void onCellularScanResult(CellularScanResult result, boolean complete);
}
