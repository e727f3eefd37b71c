package com.here.android.mpa.urbanmobility;

/** A stage of an arrival, such as parking. */
public interface ArrivalEntry {
}
