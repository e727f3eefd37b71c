// Stand-in for the native positioning library's CellularScanResult data (its content is native).
package com.here.posclient;

public final class CellularScanResult {
}
