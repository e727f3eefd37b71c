package com.here.android.mpa.common;

import android.graphics.Bitmap;

import com.nokia.maps.annotation.HybridPlus;

/** Receives a capture of the map view. */
@HybridPlus
public interface OnScreenCaptureListener {
    void onScreenCaptured(Bitmap bitmap);
}
