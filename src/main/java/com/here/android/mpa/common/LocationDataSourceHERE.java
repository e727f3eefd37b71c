package com.here.android.mpa.common;

/** The indoor positioning modes and the results of setting one. */
public final class LocationDataSourceHERE {

    public enum IndoorPositioningMode { NONE, AUTOMATIC, COMMUNITY, PRIVATE, DRAFT }

    public enum IndoorPositioningModeSetResult { OK, PENDING, INTERNAL_ERROR, MODE_NOT_ALLOWED, FEATURE_NOT_LICENSED }
}
