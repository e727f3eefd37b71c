/*
 * Stand-in for the transit client's native options object (a handle into the native library,
 * which is not here). It holds no options, so any two are equal; a copy equals its original.
 */
package urban.mobility.sdk.client.api;

public class UrbanNative {
    public UrbanNative() {
    }

    public UrbanNative(UrbanNative copy) {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UrbanNative;
    }

    @Override
    public int hashCode() {
        return UrbanNative.class.getName().hashCode();
    }
}
