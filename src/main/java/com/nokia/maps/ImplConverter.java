package com.nokia.maps;

/** Wraps an implementation object in its public class; installed by the public class. */
public abstract class ImplConverter<A, I> {
    public abstract A convert(I impl);

    public A create(I impl) {
        return convert(impl);
    }
}
