package com.here.positioning.util;

import java.util.concurrent.CountDownLatch;

/**
 * Work with a result, run once on a TaskHandler. getResult waits until it has run; onFailed sets
 * the result when perform throws, onCancelled when the wait is interrupted.
 */
public abstract class Task<T> implements Runnable {
    protected T result;
    private final CountDownLatch done = new CountDownLatch(1);

    public abstract T perform();

    public void onFailed() {
    }

    public void onCancelled() {
    }

    @Override
    public final void run() {
        try {
            result = perform();
        } catch (Throwable e) {
            onFailed();
        } finally {
            done.countDown();
        }
    }

    public T getResult() {
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            onCancelled();
        }
        return result;
    }
}
