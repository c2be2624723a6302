/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.securities.onlinedb;

public class ICTaxConnectionException extends Exception {
    public ICTaxConnectionException() {
    }

    public ICTaxConnectionException(String message) {
        super(message);
    }
}
