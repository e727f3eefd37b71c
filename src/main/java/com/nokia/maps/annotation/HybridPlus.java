package com.nokia.maps.annotation;

import java.lang.annotation.Documented;

/** Marks public API of the hybrid SDK. */
@Documented
public @interface HybridPlus {
}
