/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.data;

public class GroupException extends Exception {
    public GroupException() {
    }

    public GroupException(String message) {
        super(message);
    }
}
