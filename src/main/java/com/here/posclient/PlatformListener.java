package com.here.posclient;

/**
 * Receives the platform's GNSS fixes.
 */
public interface PlatformListener {
    void onGnssLocationUpdate(GnssLocation location, boolean complete);
}
