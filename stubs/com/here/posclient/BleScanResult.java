// Stand-in for the native positioning library's BleScanResult data (its content is native).
package com.here.posclient;

public final class BleScanResult {
}
