/*
 * Interface for starting, area-limited starting and cancelling radio map scans, each tied to a
 * ScanRequest and answered with a boolean.
 */
package positioning.radiomap.api;

import com.here.b.f.a.AreaElement;
import com.here.b.f.c.RadioMapScan;
import com.here.b.f.c.ScanRequest;

import java.util.List;

/**
 * Radio map scans of the indoor positioning service.
 */
public interface RadioMapApi {
    boolean startScan(RadioMapScan.Type type, ScanRequest request);

    boolean cancelScan(ScanRequest request);

    boolean startScanInArea(List<AreaElement> area, RadioMapScan.Type type, ScanRequest request);
}
