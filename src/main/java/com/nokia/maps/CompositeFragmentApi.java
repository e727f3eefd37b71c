package com.nokia.maps;

/** Marks a fragment that shows a map together with its AR view. */
public interface CompositeFragmentApi {
}
