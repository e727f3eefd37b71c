// Stand-in for the positioning service's radio map API: keeps per connection the scans that are
// started and not cancelled.
package com.here.b.f;

import com.here.services.ServiceLocator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class a_2 {
    public static final a_2 b = new a_2();

    public final Map<ServiceLocator, Set<com.here.b.f.c.b_2>> scans = new HashMap<ServiceLocator, Set<com.here.b.f.c.b_2>>();

    public void a(final ServiceLocator c, final com.here.b.f.c.a_2.a_3 type, final com.here.b.f.c.b_2 request) {
        if (!scans.containsKey(c)) {
            scans.put(c, new HashSet<com.here.b.f.c.b_2>());
        }
        scans.get(c).add(request);
    }

    public void a(final ServiceLocator c, final com.here.b.f.c.b_2 request) {
        if (scans.containsKey(c)) {
            scans.get(c).remove(request);
        }
    }

    public void a(final ServiceLocator c, final List<com.here.b.f.a.a_2> area, final com.here.b.f.c.a_2.a_3 type,
                  final com.here.b.f.c.b_2 request) {
        a(c, type, request);
    }
}
