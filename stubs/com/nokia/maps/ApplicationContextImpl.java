/*
 * Stand-in for the SDK's native licence engine. There is no licence here: every check is refused,
 * at once and on the caller's thread. Nothing may make it pass.
 */
package com.nokia.maps;

public class ApplicationContextImpl {

    /** The answer to a check. */
    public interface ContextCallback {
        void onSuccess();

        void onFailure();
    }

    private static final ApplicationContextImpl INSTANCE = new ApplicationContextImpl();

    public static ApplicationContextImpl getInstance() {
        return INSTANCE;
    }

    public void check(int featureId, ContextCallback callback) {
        callback.onFailure();
    }
}
