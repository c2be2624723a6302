/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.fk.api.validation;

public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
