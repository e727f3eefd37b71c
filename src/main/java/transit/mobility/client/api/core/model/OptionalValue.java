/*
 * Immutable wrapper in which a null value means absent. The static of is the only way in, get
 * throws NoSuchElementException when the value is absent, and orElse returns the fallback instead.
 */
package transit.mobility.client.api.core.model;

import java.util.NoSuchElementException;

/** A value that may be absent. of(null) gives the absent value. */
public final class OptionalValue<T> {
    private final T value;

    private OptionalValue(T value) {
        this.value = value;
    }

    public static <T> OptionalValue<T> of(T value) {
        return new OptionalValue<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    /**
     * or, orDefault and getOrDefault all delegate to orElse and so behave the same; an absent
     * value with or(5) gives 5.
     */
    public T or(T other) {
        return orElse(other);
    }

    public T orDefault(T other) {
        return orElse(other);
    }

    public T getOrDefault(T other) {
        return orElse(other);
    }
}
