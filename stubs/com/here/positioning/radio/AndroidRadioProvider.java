// Stand-in for the device's radio status source (cellular and Wi-Fi): no radio here, no status
// is produced.
package com.here.positioning.radio;

import android.content.Context;

public final class AndroidRadioProvider implements RadioProvider {
    public AndroidRadioProvider(final Context context) {
    }

    @Override
    public void start(final Listener listener) {
    }

    @Override
    public void stop() {
    }
}
