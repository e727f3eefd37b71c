package com.nokia.maps.annotation;

import java.lang.annotation.Documented;

/** Marks a member for the SDK's own use that native code calls. */
@Documented
public @interface InternalNative {
}
