package com.here.posclient.analytics;

/**
 * Usage trackers: positioning use (events 1xx) and radio map downloads (events 2xx).
 */
public enum TrackerType {
    Positioning, RadioMapDownload
}
