package com.nokia.maps;

/** Initialises a public class, so that its static block installs its impl converters. */
public class ClassRegistry {
    public static void register(Class<?> publicClass) {
        try {
            Class.forName(publicClass.getName(), true, publicClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
