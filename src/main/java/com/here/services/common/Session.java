package com.here.services.common;

import com.here.services.ServiceFactory;
import com.here.services.ServiceLocator;

/**
 * A service session a locator starts and stops. Outcomes are reported with the factory as key.
 */
public interface Session {
    void start(Callback2 callback);

    void stop();

    interface Callback2 {
        void onReady(ServiceFactory<?> factory);

        void onUnavailable(ServiceFactory<?> factory);

        void onFailed(ServiceFactory<?> factory);
    }

    interface Resolver<T> {
        T resolve(ServiceLocator locator);
    }
}
