package com.here.location.sensor;

import com.here.positioning.ble.BleManager;
import com.here.positioning.cell.CellManager;
import com.here.positioning.gnss.GnssManager;
import com.here.positioning.job.Job;
import com.here.positioning.manager.ManagedTask;
import com.here.positioning.manager.PosClientManager;
import com.here.positioning.manager.PosClientManager$10;
import com.here.positioning.manager.PosClientManager$12;
import com.here.positioning.manager.PosClientManager$13;
import com.here.positioning.manager.PosClientManager$14;
import com.here.positioning.manager.PosClientManager$15;
import com.here.positioning.wifi.WifiManager;

/**
 * Hands each set sensor manager to the client manager when it differs from the installed one, then
 * detaches itself from cell listeners.
 */
public final class SensorShutdown extends ManagedTask implements Disconnector {

    private BleManager            bleManager;

    private CellManager           cellManager;
    private GnssManager           gnssManager;

    private WifiManager           wifiManager;

    /**
     * Returns true only if at least one manager differed from the installed one; any exception
     * yields false, even when earlier steps already ran.
     */
    private boolean               stopSensors ()
    {
        boolean  ret = false;

        try
        {
            boolean changed = false;

            // cell manager
            if ((cellManager != null) && !cellManager.equals (manager.sensors.cellManager)) {
                PosClientManager target = manager;
                CellManager cell = cellManager;
                if (cell == null) {
                    throw new IllegalArgumentException ("cellManager is null");
                }
                // When the manager is not running no job is submitted, yet the step still counts
                // as a change.
                if (target.running.get ()) {
                    Job job = new PosClientManager$13 (target, cell);
                    // Blocks this thread until the job finishes; a rejected submit skips the wait.
                    if (target.jobRunner.submit (job)) {
                        ((Boolean) job.awaitResult ()).booleanValue ();
                    }
                }
                changed = true;
            }

            // wifi manager
            if ((wifiManager != null) && !wifiManager.equals (manager.sensors.wifiManager)) {
                PosClientManager target = manager;
                WifiManager wifi = wifiManager;
                if (wifi == null) {
                    throw new IllegalArgumentException ("wifiManager is null");
                }
                if (target.running.get ()) {
                    Job job = new PosClientManager$12 (target, wifi);
                    if (target.jobRunner.submit (job)) {
                        ((Boolean) job.awaitResult ()).booleanValue ();
                    }
                }
                changed = true;
            }

            // gnss manager
            if ((gnssManager != null) && !gnssManager.equals (manager.sensors.gnssManager)) {
                PosClientManager target = manager;
                GnssManager gnss = gnssManager;
                if (gnss == null) {
                    throw new IllegalArgumentException ("gnssManager is null");
                }
                if (target.running.get ()) {
                    Job job = new PosClientManager$14 (target, gnss);
                    if (target.jobRunner.submit (job)) {
                        ((Boolean) job.awaitResult ()).booleanValue ();
                    }
                }
                changed = true;
            }

            // ble manager
            if ((bleManager != null) && !bleManager.equals (manager.sensors.bleManager)) {
                PosClientManager target = manager;
                BleManager ble = bleManager;
                if (ble == null) {
                    throw new IllegalArgumentException ("bleManager is null");
                }
                if (target.running.get ()) {
                    Job job = new PosClientManager$15 (target, ble);
                    if (target.jobRunner.submit (job)) {
                        ((Boolean) job.awaitResult ()).booleanValue ();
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
        // The follow-up job runs only when some manager changed.
        boolean ret = stopSensors ();

        if (ret)
        {
            PosClientManager target = manager;
            if (target.running.get ()) {
                Job job = new PosClientManager$10 (target);
                if (target.jobRunner.submit (job)) {
                    job.awaitResult ();
                }
            }
        }

        // Detaching happens last and also when nothing changed.
        this.manager.removeCellListener (this);
    }

    protected SensorShutdown() {
        super (null);
    }

}
