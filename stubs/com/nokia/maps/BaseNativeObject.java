/*
 * Stand-in for the SDK's native object base: nativeptr points into a plain Java "native heap"
 * that the stand-in engines (FTCREngine, TruckEngine) fill. Two objects of the same class are
 * equal when their native data is; nativeHashCode hashes that data.
 */
package com.nokia.maps;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class BaseNativeObject {
    private static final Map<Long, Object> HEAP = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    protected long nativeptr;

    static long allocate(Object data) {
        long pointer = NEXT.getAndIncrement();
        HEAP.put(pointer, data);
        return pointer;
    }

    @SuppressWarnings("unchecked")
    static <T> T data(long pointer) {
        return (T) HEAP.get(pointer);
    }

    static void free(long pointer) {
        HEAP.remove(pointer);
    }

    protected int nativeHashCode() {
        return Objects.hashCode(HEAP.get(nativeptr));
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass()
                && Objects.equals(HEAP.get(nativeptr), HEAP.get(((BaseNativeObject) o).nativeptr));
    }

    @Override
    public int hashCode() {
        return nativeHashCode();
    }
}
