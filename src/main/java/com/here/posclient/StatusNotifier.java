package com.here.posclient;

/**
 * Source of GNSS status changes.
 */
public final class StatusNotifier {

    public interface Listener {
        void onGnssStatusChanged(GnssStatus status);
    }
}
