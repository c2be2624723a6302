/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities;

/** Checked failure of the securities database. */
public class DBException extends Exception {
    public DBException(String message, Throwable cause) { super(message, cause); }
}
