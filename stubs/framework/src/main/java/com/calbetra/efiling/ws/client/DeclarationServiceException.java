/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.efiling.ws.client;

public class DeclarationServiceException extends Exception {
    public DeclarationServiceException() {
    }

    public DeclarationServiceException(String message) {
        super(message);
    }
}
