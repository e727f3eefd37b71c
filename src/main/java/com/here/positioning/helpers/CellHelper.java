package com.here.positioning.helpers;

import com.here.positioning.cell.CellRequest;
import com.here.positioning.manager.PosClientManager;
import com.here.positioning.manager.Task;
import com.here.positioning.ready.ReadyProvider;
import com.here.positioning.ready.ReadyRequest;
import com.here.positioning.scan.ScanRequest;
import com.here.positioning.sensor.SensorRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the scan chain the native library pulls its measurements from, and the accepted request
 * of each kind.
 */
public final class CellHelper {
    public ReadyProvider readyProvider;
    public ReadyRequest readyRequest;
    public CellRequest cellRequest;
    public ScanRequest scanRequest;
    public SensorRequest sensorRequest;
    public final List<Task> chain = new ArrayList<Task>();

    public CellHelper(final PosClientManager manager) {
    }

    /**
     * Not accepted: appended to the scan chain. Accepted: stored as the request of its kind.
     */
    public CellHelper attach(final Task element, final boolean accepted) {
        if (!accepted) {
            chain.add(element);
        } else if (element instanceof ReadyRequest) {
            readyRequest = (ReadyRequest) element;
        } else if (element instanceof CellRequest) {
            cellRequest = (CellRequest) element;
        } else if (element instanceof ScanRequest) {
            scanRequest = (ScanRequest) element;
        } else if (element instanceof SensorRequest) {
            sensorRequest = (SensorRequest) element;
        }
        return this;
    }

    public void apply(final ReadyProvider provider) {
        if (provider != null) {
            readyProvider = provider;
        }
    }

    public void stop() {
        chain.clear();
    }
}
