package com.here.android.mpa.common;

import com.nokia.maps.annotation.HybridPlus;

/** Anything shown on the map that a gesture can select. */
@HybridPlus
public abstract class ViewObject {

    public abstract Type getBaseType();

    @HybridPlus
    public enum Type {
        USER_OBJECT, PROXY_OBJECT
    }
}
