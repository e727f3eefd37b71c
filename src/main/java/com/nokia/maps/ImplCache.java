package com.nokia.maps;

/** Finds the implementation object behind a public wrapper. */
public abstract class ImplCache<A, I> {
    public abstract I get(A a);
}
