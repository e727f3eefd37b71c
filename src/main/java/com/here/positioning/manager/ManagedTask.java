package com.here.positioning.manager;

/**
 * A listener task registered with a manager. Running it detaches it; cancelling runs it.
 */
public abstract class ManagedTask implements Task {
    protected final PosClientManager manager;

    protected ManagedTask(final PosClientManager manager) {
        this.manager = manager;
    }

    public abstract void run();

    public void cancel() {
        run();
    }
}
