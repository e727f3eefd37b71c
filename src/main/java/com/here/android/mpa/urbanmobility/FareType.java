package com.here.android.mpa.urbanmobility;

/** How a fare is priced. */
public enum FareType {
    HOURLY, DAILY, RANGE, UNRECOGNIZED
}
