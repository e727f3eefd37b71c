/*
 * Argument checks for public calls: a null value throws NullPointerException, and a false
 * condition throws IllegalArgumentException, each with the given message.
 */
package com.nokia.maps;

/** Checks of the arguments of public calls. */
public class ArgumentChecker {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkArgument(boolean valid, String message) {
        if (!valid) {
            throw new IllegalArgumentException(message);
        }
    }
}
