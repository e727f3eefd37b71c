package positioning.radiomap.api;

import java.util.List;

/**
 * Radio map scans of the indoor positioning service.
 */
public interface RadioMapApi {
    boolean startScan(com.here.b.f.c.a_2.a_3 type, com.here.b.f.c.b_2 request);

    boolean cancelScan(com.here.b.f.c.b_2 request);

    boolean startScanInArea(List<com.here.b.f.a.a_2> area, com.here.b.f.c.a_2.a_3 type, com.here.b.f.c.b_2 request);
}
