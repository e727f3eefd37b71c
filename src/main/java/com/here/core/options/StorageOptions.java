package com.here.core.options;

/**
 * Where the radio map is stored.
 */
public final class StorageOptions {
    public enum Location { Internal, External, SecondaryExternal }
}
