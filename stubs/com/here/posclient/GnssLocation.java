// Stand-in for the native positioning library's GnssLocation data (its content is native).
package com.here.posclient;

public final class GnssLocation {
}
