package com.nokia.maps;

/**
 * Makes sure a public class is initialised, so that its static block installs the converters
 * that its implementation class uses.
 */
public class ClassRegistry {
    public static void register(Class<?> publicClass) {
        try {
            Class.forName(publicClass.getName(), true, publicClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
