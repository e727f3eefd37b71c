// Stand-in for the native positioning library's control entry points: feature toggles change the
// running library's feature mask; networking is a recorded switch.
package com.here.posclient.ext;

import com.here.posclient.PosClientLib;
import com.here.posclient.Status;

public final class PositioningControl {
    public static boolean networkingEnabled = true;

    /** Ok only while the library runs and for a non-empty mask. */
    public static int toggleFeature(final long mask, final boolean enable) {
        if (PosClientLib.params == null || mask == 0) {
            return Status.GeneralError.code;
        }
        PosClientLib.params.features = enable ? PosClientLib.params.features | mask : PosClientLib.params.features & ~mask;
        return Status.Ok.code;
    }

    public static void setNetworkingEnabled(final boolean enabled) {
        networkingEnabled = enabled;
    }
}
