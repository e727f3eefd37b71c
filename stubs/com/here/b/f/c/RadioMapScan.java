// Stand-in for the positioning service's radio map scan; Type is the scan type (its content is
// the service's).
package com.here.b.f.c;

public final class RadioMapScan {
    public static final class Type {
    }
}
