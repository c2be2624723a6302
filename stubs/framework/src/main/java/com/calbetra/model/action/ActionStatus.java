/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.action;

import com.calbetra.message.dialog.UserMessage;

/** Success flag of a model action plus an optional message for the user. */
public class ActionStatus {
    public enum Mode { NONE, DIALOG }

    private final boolean success;
    private final UserMessage message;
    private final Mode mode;

    public ActionStatus(boolean success) { this(success, null, Mode.NONE); }

    public ActionStatus(boolean success, Mode mode) { this(success, null, mode); }

    public ActionStatus(boolean success, UserMessage message) { this(success, message, Mode.DIALOG); }

    public ActionStatus(boolean success, UserMessage message, Mode mode) {
        this.success = success; this.message = message; this.mode = mode == null ? Mode.NONE : mode;
    }

    public boolean isSuccess() { return success; }
    public UserMessage getMessage() { return message; }
}
