// Stand-in for the positioning service's radio map API: keeps per connection the scans that are
// started and not cancelled.
package com.here.b.f;

import com.here.b.f.a.AreaElement;
import com.here.b.f.c.RadioMapScan;
import com.here.b.f.c.ScanRequest;
import com.here.services.ServiceLocator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RadioMap {
    public static final RadioMap instance = new RadioMap();

    public final Map<ServiceLocator, Set<ScanRequest>> scans = new HashMap<ServiceLocator, Set<ScanRequest>>();

    public void startScan(final ServiceLocator c, final RadioMapScan.Type type, final ScanRequest request) {
        if (!scans.containsKey(c)) {
            scans.put(c, new HashSet<ScanRequest>());
        }
        scans.get(c).add(request);
    }

    public void cancelScan(final ServiceLocator c, final ScanRequest request) {
        if (scans.containsKey(c)) {
            scans.get(c).remove(request);
        }
    }

    public void startScanInArea(final ServiceLocator c, final List<AreaElement> area, final RadioMapScan.Type type,
                                final ScanRequest request) {
        startScan(c, type, request);
    }
}
