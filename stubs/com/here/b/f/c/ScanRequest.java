// Stand-in for the positioning service's radio map scan request (its content is the service's).
package com.here.b.f.c;

public final class ScanRequest {
}
