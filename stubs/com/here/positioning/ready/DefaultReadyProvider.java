// Stand-in for the device scanners' readiness source: nothing becomes ready here.
package com.here.positioning.ready;

public final class DefaultReadyProvider implements ReadyProvider {
    @Override
    public void reset() {
    }
}
