package com.nokia.maps.annotation;

import java.lang.annotation.Documented;

/** Marks a member that the native side of the hybrid SDK calls or fills. */
@Documented
public @interface HybridPlusNative {
}
