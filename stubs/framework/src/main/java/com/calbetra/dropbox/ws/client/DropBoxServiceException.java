/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.dropbox.ws.client;

public class DropBoxServiceException extends Exception {
    public DropBoxServiceException() {
    }

    public DropBoxServiceException(String message) {
        super(message);
    }
}
