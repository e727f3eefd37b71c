/*
 * Holds a single UrbanNative delegate. The delegate is either fresh or built from the delegate of
 * the wrapper that the static cache maps to a given NativeUrbanObject. getNative exposes it, and
 * equals and hashCode both defer to it, so two wrappers are equal exactly when their delegates
 * are.
 */
package com.nokia.maps.urbanmobility;

import com.here.android.mpa.urbanmobility.NativeUrbanObject;
import com.nokia.maps.ClassRegistry;
import com.nokia.maps.ImplCache;
import com.nokia.maps.ImplConverter;

import urban.mobility.sdk.client.api.UrbanNative;

public class NativeUrbanWrapper {
    private UrbanNative delegate;
    static {
        ClassRegistry.register(NativeUrbanObject.class);
    }

    public NativeUrbanWrapper() {
        this.delegate = new UrbanNative();
    }

    public NativeUrbanWrapper(NativeUrbanObject instance) {
        // This needs setWrappers to have run first. While the cache is still null, the lookup
        // throws NullPointerException.
        this.delegate = new UrbanNative(NativeUrbanWrapper.getWrapper(instance).delegate);
    }

    private static ImplCache<NativeUrbanObject, NativeUrbanWrapper> wrapperCache;

    public static NativeUrbanWrapper getWrapper(NativeUrbanObject instance) {
        return wrapperCache.get(instance);
    }

    public static void setWrappers(ImplCache<NativeUrbanObject, NativeUrbanWrapper> cache,
                                   ImplConverter<NativeUrbanObject, NativeUrbanWrapper> wrapper) {
        // Only the cache is kept, and getWrapper reads it for every lookup.
        wrapperCache = cache;
    }

    public UrbanNative getNative() {
        return delegate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        Class<?> c = o.getClass();

        if (NativeUrbanWrapper.class != c) {
            return false;
        }

        NativeUrbanWrapper other = (NativeUrbanWrapper) o;

        // Requires the exact class, then compares the delegates with their own equals.
        return delegate.equals(other.delegate);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }
}
