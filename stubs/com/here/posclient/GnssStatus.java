// Stand-in for the native positioning library's GnssStatus data (its content is native).
package com.here.posclient;

public final class GnssStatus {
}
