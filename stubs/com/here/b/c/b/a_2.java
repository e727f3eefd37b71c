// Stand-in for the positioning service's scan types; d_2 is a scan filter (its content is the
// service's).
package com.here.b.c.b;

public final class a_2 {
    public static final class d_2 {
    }
}
