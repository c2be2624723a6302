/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.dialogsview.jaxb;

/** Dialog buttons and their commands; text keys are "button.&lt;name&gt;" (short form "button.&lt;name&gt;.short"). */
public enum ButtonType {
    CANCEL, FORWARD;

    /** The command string of the button (its name). */
    public String getCommand() {
        return name();
    }

    public String getDefaultTextKey(boolean shortForm) {
        return "button." + name().toLowerCase() + (shortForm ? ".short" : "");
    }
}
