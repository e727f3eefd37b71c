/*
 * Listens for changes of the serving cell's location and passes only GSM cell ids to its listener.
 * startListening reports the present cell before it registers for changes, and stopListening
 * unregisters.
 */
package com.here.positioning.cellid;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

/**
 * Reports the id of the serving cell: the present one when listening starts, then each change.
 */
public final class CellMonitor extends PhoneStateListener {
    private final TelephonyManager telephony;
    private final CellIdListener listener;

    public CellMonitor(final Context context, final CellIdListener listener) {
        this.telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.listener = listener;
    }

    public void startListening() {
        try {
            // The present cell is reported first, so the listener gets a value without waiting for
            // a change. Without the location permission this call throws, and the registration
            // below is skipped as well.
            onCellLocationChanged(telephony.getCellLocation());
            telephony.listen(this, PhoneStateListener.LISTEN_CELL_LOCATION);
        } catch (SecurityException e) {
            // no location permission: no cell id
        }
    }

    public void stopListening() {
        // LISTEN_NONE removes this listener's registration. Calling it without a prior
        // startListening has nothing to remove.
        telephony.listen(this, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onCellLocationChanged(final CellLocation location) {
        // Null, non-GSM locations and a cid of -1 are all dropped here, so the listener only ever
        // sees a real GSM cell id.
        if (location instanceof GsmCellLocation && ((GsmCellLocation) location).getCid() != -1) {
            listener.onCellIdChanged(((GsmCellLocation) location).getCid());
        }
    }

    public interface CellIdListener {
        void onCellIdChanged(int cellId);
    }
}
