// Stand-in for the SDK's native build information: this is a release build.
package com.nokia.maps;

public final class Version {
    /** True for a development build. */
    public static boolean b() {
        return false;
    }
}
