// Stand-in for the native positioning library's init parameters (a plain record of them).
package com.here.posclient;

import android.content.Context;

import com.here.positioning.helpers.CellHelper;
import com.here.positioning.helpers.RadioHelper;
import com.here.positioning.helpers.SensorHelper;
import com.here.positioning.state.StateHelper;
import com.here.posclient.auth.AuthData;

public final class InitParams {
    public PlatformListener listener;
    public CellHelper cellHelper;
    public RadioHelper radioHelper;
    public SensorHelper sensorHelper;
    public StateHelper stateHelper;
    public String radioMapPath, externalRadioMapPath, radioMapStorage, logPath, customerId, appId, appCode;
    public Context context;
    public AuthData authData;
    public PosClientLib.ConnectionState network;
    public boolean screen;
    public long features;
    public long flags;
    public long cellularLimit;
}
