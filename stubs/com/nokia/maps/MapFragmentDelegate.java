/*
 * Stand-in for the SDK's native map engine and renderer behind the composite fragments: the same
 * stand-in as MapFragmentImpl, under the name the composite fragments use.
 */
package com.nokia.maps;

public class MapFragmentDelegate extends MapFragmentImpl {
}
