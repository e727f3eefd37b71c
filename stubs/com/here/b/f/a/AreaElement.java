// Stand-in for the positioning service's radio map area element (its content is the service's).
package com.here.b.f.a;

public final class AreaElement {
}
