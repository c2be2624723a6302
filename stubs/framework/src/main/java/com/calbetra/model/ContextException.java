/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.model;

public class ContextException extends Exception {

    public ContextException(String message) {
        super(message);
    }
}
