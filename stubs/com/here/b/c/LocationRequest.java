// Stand-in for the positioning service's location request (its content is the service's).
package com.here.b.c;

public final class LocationRequest {
}
