package com.here.android.mpa.common;

import com.nokia.maps.annotation.HybridPlus;

/** Where the copyright logo sits on the map view. */
@HybridPlus
public enum CopyrightLogoPosition {
    BOTTOM_CENTER, BOTTOM_LEFT, BOTTOM_RIGHT, TOP_CENTER, TOP_LEFT, TOP_RIGHT
}
