package com.calbetra.arnp2022.efiling;

/**
 * Immutable wrapper for the value returned by a submission; the value may be null.
 */
public class Result<T> {
    /** The result value */
    private T value;

    /**
     * Initializes a result.
     *
     * @param value The result value.
     */
    Result(T value) {
        this.value = value;
    }

    /**
     * @return The result value.
     */
    public T getValue() {
        return value;
    }
}
