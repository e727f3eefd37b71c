// Stand-in for the native library loader: there are no native libraries here, so there is
// nothing to load; only a missing name fails.
package app.nativelib.loader;

import android.content.Context;

public final class NativeLibraryLoader {
    public static void load(final Context context, final String libName) {
        if (libName == null || libName.isEmpty()) {
            throw new IllegalArgumentException("no library name");
        }
    }
}
