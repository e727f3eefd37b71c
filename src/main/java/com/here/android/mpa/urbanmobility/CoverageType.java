package com.here.android.mpa.urbanmobility;

/** What kind of transit data a coverage concerns. */
public enum CoverageType {
    TIMETABLE, REAL_TIME, UNKNOWN
}
