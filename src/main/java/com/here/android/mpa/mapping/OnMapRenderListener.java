package com.here.android.mpa.mapping;

import com.nokia.maps.annotation.HybridPlus;

/** Told about the map's drawing. */
@HybridPlus
public interface OnMapRenderListener {
}
