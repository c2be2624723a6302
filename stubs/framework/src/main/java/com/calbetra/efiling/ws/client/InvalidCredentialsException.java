/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.efiling.ws.client;

public class InvalidCredentialsException extends Exception {
    public InvalidCredentialsException() {
    }

    public InvalidCredentialsException(String message) {
        super(message);
    }
}
