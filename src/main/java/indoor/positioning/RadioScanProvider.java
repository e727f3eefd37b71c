/*
 * Exposes radio map scans on the shared IndoorPositioner's connection through RadioMapApi: each
 * method checks isRadioMapReady() and only then forwards to RadioMap.instance with the
 * positioner's connection.
 */
package indoor.positioning;

import com.here.b.f.RadioMap;
import com.here.b.f.a.AreaElement;
import com.here.b.f.c.RadioMapScan;
import com.here.b.f.c.ScanRequest;
import positioning.radiomap.api.RadioMapApi;

import java.util.List;

public final class RadioScanProvider implements RadioMapApi {
    final IndoorPositioner positioner;

    public RadioScanProvider(IndoorPositioner indoorPositioner) {
        positioner = indoorPositioner;
    }

    @Override
    public boolean startScan(RadioMapScan.Type type, ScanRequest request) {
        // true means only that the request was passed on; when not ready RadioMap is not called
        // and false is returned, the same rule as in the two methods below.
        if (positioner.isRadioMapReady()) {
            RadioMap.instance.startScan(positioner.connection, type, request);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean cancelScan(ScanRequest request) {
        if (positioner.isRadioMapReady()) {
            RadioMap.instance.cancelScan(positioner.connection, request);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean startScanInArea(List<AreaElement> area, RadioMapScan.Type type, ScanRequest request) {
        if (positioner.isRadioMapReady()) {
            RadioMap.instance.startScanInArea(positioner.connection, area, type, request);
            return true;
        } else {
            return false;
        }
    }
}
