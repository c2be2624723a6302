/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.model;

public class ConstraintsException extends Exception {
    public ConstraintsException() {
    }

    public ConstraintsException(String message) {
        super(message);
    }

    public enum Type {
    }
}
