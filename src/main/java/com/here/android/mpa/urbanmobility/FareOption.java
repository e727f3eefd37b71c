package com.here.android.mpa.urbanmobility;

/** Which fare a transit route calculation fills in. */
public final class FareOption {
}
