package com.nokia.maps;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The executor that runs the SDK's requests. */
public class ExecutorProvider {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
