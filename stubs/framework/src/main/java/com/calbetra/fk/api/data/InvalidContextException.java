/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.fk.api.data;

public class InvalidContextException extends Exception {

    public InvalidContextException(String message) {
        super(message);
    }
}
