/*
 * Pushes the cell, Wi-Fi, GNSS and BLE requests held here to the client manager in that order,
 * skipping any that is null or equal to the matching request in manager.cellHelper. Each hand-over
 * is an accept task executed on the manager's handler, and only while the manager's running flag
 * is set. When stopSensors reports a change, run also executes a ClearDataTask the same way.
 * Whether or not anything changed, run ends by removing the task from the manager's GNSS
 * listeners.
 */
package com.here.location.sensor;

import com.here.positioning.cell.CellRequest;
import com.here.positioning.manager.CellAcceptTask;
import com.here.positioning.manager.ClearDataTask;
import com.here.positioning.manager.ManagedTask;
import com.here.positioning.manager.PosClientManager;
import com.here.positioning.manager.ReadyAcceptTask;
import com.here.positioning.manager.ScanAcceptTask;
import com.here.positioning.manager.SensorAcceptTask;
import com.here.positioning.ready.ReadyRequest;
import com.here.positioning.scan.ScanRequest;
import com.here.positioning.sensor.SensorRequest;
import com.here.positioning.util.Task;

/**
 * Hands each set sensor manager to the client manager when it differs from the installed one, then
 * detaches itself from GNSS listeners.
 */
public final class SensorShutdown extends ManagedTask implements Disconnector {

    /**
     * Each request field left null makes stopSensors skip its step entirely.
     */
    private ReadyRequest          bleManager;

    private CellRequest           cellManager;
    private SensorRequest         gnssManager;

    private ScanRequest           wifiManager;

    /**
     * Returns true when at least one request differed from the installed one, even if no accept
     * task actually ran; an exception part way through leaves earlier hand-overs applied but
     * returns false.
     */
    private boolean               stopSensors ()
    {
        boolean  ret = false;

        try
        {
            boolean changed = false;

            // cell manager
            if ((cellManager != null) && !cellManager.equals (manager.cellHelper.cellRequest)) {
                PosClientManager target = manager;
                CellRequest cell = cellManager;
                if (cell == null) {
                    throw new IllegalArgumentException ("cellManager is null");
                }
                // When the manager is not running, no task is queued, yet the step still counts as
                // a change below.
                if (target.running.get ()) {
                    Task<?> job = new CellAcceptTask (target, cell);
                    // The result is cast to Boolean and then discarded; a non-Boolean result
                    // throws ClassCastException, which the catch below turns into a false return.
                    if (target.handler.execute (job)) {
                        ((Boolean) job.getResult ()).booleanValue ();
                    }
                }
                changed = true;
            }

            // wifi manager
            if ((wifiManager != null) && !wifiManager.equals (manager.cellHelper.scanRequest)) {
                PosClientManager target = manager;
                ScanRequest wifi = wifiManager;
                if (wifi == null) {
                    throw new IllegalArgumentException ("wifiManager is null");
                }
                if (target.running.get ()) {
                    Task<?> job = new ScanAcceptTask (target, wifi);
                    if (target.handler.execute (job)) {
                        ((Boolean) job.getResult ()).booleanValue ();
                    }
                }
                changed = true;
            }

            // gnss manager
            if ((gnssManager != null) && !gnssManager.equals (manager.cellHelper.sensorRequest)) {
                PosClientManager target = manager;
                SensorRequest gnss = gnssManager;
                if (gnss == null) {
                    throw new IllegalArgumentException ("gnssManager is null");
                }
                if (target.running.get ()) {
                    Task<?> job = new SensorAcceptTask (target, gnss);
                    if (target.handler.execute (job)) {
                        ((Boolean) job.getResult ()).booleanValue ();
                    }
                }
                changed = true;
            }

            // ble manager
            if ((bleManager != null) && !bleManager.equals (manager.cellHelper.readyRequest)) {
                PosClientManager target = manager;
                ReadyRequest ble = bleManager;
                if (ble == null) {
                    throw new IllegalArgumentException ("bleManager is null");
                }
                if (target.running.get ()) {
                    Task<?> job = new ReadyAcceptTask (target, ble);
                    if (target.handler.execute (job)) {
                        ((Boolean) job.getResult ()).booleanValue ();
                    }
                }
                changed = true;
            }

            ret = changed;
        }

        // any failure counts as nothing having been changed
        catch (Exception e) { }

        return (ret);
    }

    @Override
    public final void run() {
        boolean ret = stopSensors ();

        // Stored data is cleared only after at least one request was handed over; with nothing
        // changed, the step is skipped.
        if (ret)
        {
            PosClientManager target = manager;
            if (target.running.get ()) {
                Task<?> job = new ClearDataTask (target);
                if (target.handler.execute (job)) {
                    job.getResult ();
                }
            }
        }

        // Runs on every path, including when stopSensors swallowed an exception.
        this.manager.removeGnssListener (this);
    }

    protected SensorShutdown(PosClientManager manager) {
        super (manager);
    }

}
