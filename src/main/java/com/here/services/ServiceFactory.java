package com.here.services;

import android.content.Context;

/**
 * Creates the session of one service for a locator.
 */
public interface ServiceFactory<T> {
    T create(Context context);
}
