/*
 * Holds throttling values: enabled is public, and the other five are package-private with a public
 * setter each. The setters store the value unchecked, so zero or negative numbers pass through.
 */
package com.here.posclient;

/**
 * Throttling settings of the position updates.
 */
public final class Settings {
    public boolean enabled;
    long maxInterval, maxDistance, minInterval, minDistance, delay;

    public void setMaxInterval(final long value) { maxInterval = value; }

    public void setMaxDistance(final long value) { maxDistance = value; }

    public void setMinInterval(final long value) { minInterval = value; }

    public void setMinDistance(final long value) { minDistance = value; }

    public void setDelay(final long value) { delay = value; }
}
