// Stand-in for the positioning service's location scan types; Filter is a scan filter (its
// content is the service's).
package com.here.b.c.b;

public final class LocationScan {
    public static final class Filter {
    }
}
