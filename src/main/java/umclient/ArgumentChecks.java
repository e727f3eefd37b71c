package umclient;

import java.util.Map;

/** Argument checks of the transit client; a failed check throws IllegalArgumentException. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void requirePositive(Integer value, String message) {
        if (value == null || value <= 0) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void requireNonNegative(Integer value, String message) {
        if (value == null || value < 0) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkPositive(Integer value, String message) {
        requirePositive(value, message);
    }

    public static void checkNonNegative(Integer value, String message) {
        requireNonNegative(value, message);
    }

    /** The first key mapped to the value, or null when no key is. */
    public static <K, V> K keyForValue(Map<K, V> map, V value) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (entry.getValue() == null ? value == null : entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
