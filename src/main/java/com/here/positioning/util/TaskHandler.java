package com.here.positioning.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on one looper thread. execute runs a task at once when called on that thread.
 */
public final class TaskHandler {
    public final Handler looperHandler;

    public TaskHandler(final Looper looper) {
        looperHandler = new Handler(looper);
    }

    public boolean post(final Runnable runnable) {
        return looperHandler.post(runnable);
    }

    /**
     * False when the task cannot be scheduled, i.e. the looper has quit.
     */
    public boolean execute(final Task<?> task) {
        if (Looper.myLooper() == looperHandler.getLooper()) {
            task.run();
            return true;
        }
        return looperHandler.post(task);
    }
}
