// Stand-in for the native positioning library's Wi-Fi status data.
package com.here.posclient;

public final class WifiStatus {
    public int code;
}
