package com.here.positioning.ready;

/**
 * Tells when the scanners are ready.
 */
public interface ReadyProvider {
    void reset();
}
