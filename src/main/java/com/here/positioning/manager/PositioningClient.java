package com.here.positioning.manager;

import android.os.Bundle;

import com.here.posclient.Feature;
import com.here.posclient.Status;

/**
 * What PosClientManager.open hands out: the running positioning client.
 */
public interface PositioningClient {
    Status toggleFeature(Feature feature, boolean enable);

    void setBatteryLevel(int level);

    boolean updateOptions(Bundle options);

    void stop();

    void onBackground();
}
