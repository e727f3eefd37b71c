/*
 * Stand-in for the SDK's native AR engine, which the composite fragments hand out. Nothing calls
 * into it.
 */
package com.here.android.mpa.ar;

public class ARController {
}
