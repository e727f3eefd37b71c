package com.here.positioning.helpers;

import com.here.positioning.manager.PosClientManager;
import com.here.positioning.radio.RadioProvider;

/**
 * Owns the radio provider, whose status reports go to the manager.
 */
public final class RadioHelper {
    public RadioProvider provider;
    public final RadioProvider.Listener listener;

    public RadioHelper(final PosClientManager manager) {
        this.listener = manager;
    }

    public void stop() {
        if (provider != null) {
            provider.stop();
            provider = null;
        }
    }
}
