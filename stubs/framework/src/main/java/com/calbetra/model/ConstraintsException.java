/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model;

/** Checked: a value was rejected (validator, type conversion). */
public class ConstraintsException extends Exception {
    public enum Type { UNIQUENESS, FORMAT, OTHER }

    private final Type type;
    private final String description;
    private final Object[] args;

    public ConstraintsException(String message) { this(message, Type.OTHER, null, null); }

    public ConstraintsException(String key, Object[] args) { this(key, Type.OTHER, null, args); }

    public ConstraintsException(String message, Type type, String description, Object[] args) {
        super(message);
        this.type = type;
        this.description = description;
        this.args = args == null ? new Object[0] : args;
    }
}
