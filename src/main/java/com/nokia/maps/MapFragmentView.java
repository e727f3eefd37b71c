package com.nokia.maps;

/** Marks a fragment that shows a map. */
public interface MapFragmentView {
}
