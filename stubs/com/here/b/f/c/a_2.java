// Stand-in for the positioning service's radio map scan; a_3 is the scan type (its content is
// the service's).
package com.here.b.f.c;

public final class a_2 {
    public static final class a_3 {
    }
}
