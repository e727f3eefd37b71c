// Stand-in for the native positioning library (posclient): there is no native code here. It keeps
// what it is given and answers from that: init succeeds only with a context and a listener.
package com.here.posclient;

import java.util.HashMap;
import java.util.Map;

public final class PosClientLib {

    public enum ConnectionState { CONNECTED, DISCONNECTED }

    /** The parameters of the running library; null while not initialised. */
    public static InitParams params;
    /** The last value handed in, by kind. */
    public static final Map<String, Object> last = new HashMap<String, Object>();

    public static boolean init(final InitParams p) {
        params = p.context != null && p.listener != null ? p : null;
        return params != null;
    }

    public static void uninit() {
        params = null;
    }

    public static ClientHandle getClientHandle() {
        return params != null ? new ClientHandle() : null;
    }

    public static void setScreenState(final boolean on) { last.put("screen", on); }

    public static void setBatteryLevel(final int level) { last.put("battery", level); }

    public static void handleBleScanResult(final long time, final BleScanResult[] results, final boolean complete) {
        last.put("bleScan", results);
    }

    public static void handleWifiScanResult(final long time, final WifiScanResult[] results, final boolean partial,
                                            final boolean complete) {
        last.put("wifiScan", results);
    }

    public static void handleConnectionChange(final ConnectionState state, final ConnectionEvent.Reason reason) {
        last.put("connection", state);
    }

    public static void handleCellularScanResult(final CellularScanResult result, final boolean complete) {
        last.put("cellScan", result);
    }

    public static void handleCellularStatusChanged(final CellularStatus status) { last.put("cellStatus", status); }

    public static void handleGnssStatusChanged(final GnssStatus status) { last.put("gnssStatus", status); }

    public static void handleRequestError(final long id, final int code) { last.put("requestError", id); }

    public static void handleGnssLocationUpdate(final GnssLocation location, final boolean complete) {
        last.put("gnssLocation", location);
    }

    public static void handleWifiStatusChanged(final int code) { last.put("wifiStatus", code); }

    /** Drops the recorded scans and statuses. */
    public static void clearData(final int level) {
        last.keySet().removeIf(k -> k.endsWith("Scan") || k.endsWith("Status") || k.equals("gnssLocation"));
        last.put("clearData", level);
    }
}
