// Stand-in for the native positioning library's WifiScanResult data (its content is native).
package com.here.posclient;

public final class WifiScanResult {
}
