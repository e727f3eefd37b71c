package indoor.positioning;

import com.here.b.f.c.b_2;
import positioning.radiomap.api.RadioMapApi;

import java.util.List;

/**
 * Radio map scans over the positioner's connection. Gated on isRadioMapReady rather than isReady.
 */
public final class RadioScanProvider implements RadioMapApi {
    final IndoorPositioner positioner;

    public RadioScanProvider(IndoorPositioner indoorPositioner) {
        positioner = indoorPositioner;
    }

    @Override
    public boolean startScan(com.here.b.f.c.a_2.a_3 type, b_2 request) {
        // Returning true means only that the request was handed on; false means nothing was sent.
        if (positioner.isRadioMapReady()) {
            com.here.b.f.a_2.b.a(positioner.connection, type, request);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean cancelScan(b_2 request) {
        if (positioner.isRadioMapReady()) {
            com.here.b.f.a_2.b.a(positioner.connection, request);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean startScanInArea(List<com.here.b.f.a.a_2> area, com.here.b.f.c.a_2.a_3 type, b_2 request) {
        if (positioner.isRadioMapReady()) {
            com.here.b.f.a_2.b.a(positioner.connection, area, type, request);
            return true;
        } else {
            return false;
        }
    }
}
