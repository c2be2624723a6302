/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.action;

/** Result of FieldValue.setValue / form actions. */
public class ActionResult {
    private final boolean success;
    private final String message;

    public ActionResult() { this(true, null); }

    public ActionResult(boolean success, String message) { this.success = success; this.message = message; }
}
