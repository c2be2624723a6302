/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.model.action;

public class ActionExecutionException extends Exception {
    public ActionExecutionException() {
    }

    public ActionExecutionException(String message) {
        super(message);
    }
}
