package com.here.positioning.ready;

import com.here.positioning.manager.Task;

/**
 * A request carrying the ready provider to use.
 */
public class ReadyRequest implements Task {
    private final ReadyProvider provider;

    public ReadyRequest(final ReadyProvider provider) {
        this.provider = provider;
    }

    public ReadyProvider getProvider() {
        return provider;
    }
}
