/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.message.dialog;

/** A message shown to the user (e.g. by a model action's ActionStatus). */
public interface UserMessage {

    enum Severity {
        INFO, WARNING
    }

    /** Message key (resolved through the form's texts) or text. */
    String getMessageKey();
}
