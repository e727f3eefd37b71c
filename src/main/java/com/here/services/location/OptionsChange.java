/*
 * Compares two UpdateOptions by reading their public instance fields through reflection. With both
 * options present, it names each field whose value differs in changed. With no new options, it
 * names every field in removed. With no old options, both sets stay empty.
 */
package com.here.services.location;

import com.here.posclient.UpdateOptions;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

/**
 * Difference between two UpdateOptions: the fields whose value changed, and the fields dropped
 * because there are no new options.
 */
public final class OptionsChange {
    public final Set<String> changed = new HashSet<String>();
    public final Set<String> removed = new HashSet<String>();

    public OptionsChange(final UpdateOptions oldOptions, final UpdateOptions newOptions) {
        for (final Field field : UpdateOptions.class.getFields()) {
            // getFields also returns the static CREATOR, which is skipped. A null oldOptions skips
            // every field, so nothing is recorded.
            if (Modifier.isStatic(field.getModifiers()) || oldOptions == null) {
                continue;
            }
            try {
                if (newOptions == null) {
                    removed.add(field.getName());
                } else if (!field.get(oldOptions).equals(field.get(newOptions))) {
                    changed.add(field.getName());
                }
            } catch (IllegalAccessException e) {
                // UpdateOptions fields are public, so this path is not expected. It is wrapped
                // unchecked because the constructor declares no checked exceptions.
                throw new IllegalStateException(e);
            }
        }
    }
}
