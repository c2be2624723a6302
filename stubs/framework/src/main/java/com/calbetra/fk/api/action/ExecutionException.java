/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.fk.api.action;

public class ExecutionException extends Exception {

    public ExecutionException(String message) {
        super(message);
    }
}
