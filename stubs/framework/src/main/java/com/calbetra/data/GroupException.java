/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.data;

/** Checked: data group not found. */
public class GroupException extends Exception {
    public GroupException(String message) { super(message); }
}
