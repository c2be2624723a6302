/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.action;

/** Checked: a model action failed; message = message key. */
public class ActionExecutionException extends Exception {
    private final Object[] args;

    public ActionExecutionException(String key, Object[] args) {
        super(key);
        this.args = args == null ? new Object[0] : args;
    }

    /** The message's arguments ({0}, {1} … of its text). */
    public Object[] getArgs() {
        return args;
    }
}
