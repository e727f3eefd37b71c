// Stand-in for the native positioning library's CellularStatus data (its content is native).
package com.here.posclient;

public final class CellularStatus {
}
