/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.imports.exception;

public class ImportException extends Exception {
    public ImportException() {
    }

    public ImportException(String message) {
        super(message);
    }
}
