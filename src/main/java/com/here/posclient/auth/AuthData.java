package com.here.posclient.auth;

/**
 * Access token handed to the native library, with its expiry time.
 */
public final class AuthData {
    public String token;
    public long expiryTime;
}
