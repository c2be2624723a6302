/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.imports.exception;

public class YearImportException extends Exception {
    public YearImportException() {
    }

    public YearImportException(String message) {
        super(message);
    }
}
