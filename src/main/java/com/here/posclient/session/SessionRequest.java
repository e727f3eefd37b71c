package com.here.posclient.session;

/**
 * What an upload session is started with: the current cell and the network type.
 */
public final class SessionRequest {
    public int cellId;
    public NetworkType networkType = NetworkType.UNSPECIFIED;

    public enum NetworkType { UNSPECIFIED, MOBILE, WIFI }
}
