package com.nokia.maps;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The single thread the map engine's work runs on in multi-threaded mode. */
public class EngineThread {
    private static final ExecutorService ENGINE = Executors.newSingleThreadExecutor();

    public static void post(Runnable runnable) {
        ENGINE.execute(runnable);
    }
}
