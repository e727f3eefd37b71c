package com.here.android.mpa.urbanmobility;

/** Whether a feature is available. */
public enum FeatureAvailability {
    UNKNOWN, YES, NO
}
