/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.message.dialog;

/** A constructible user message: key, buttons, severity (default INFO). */
public class DialogMessage implements UserMessage {
    private final String messageKey;
    private final DialogType.Buttons buttons;
    private Severity severity = Severity.INFO;

    public DialogMessage(String messageKey, DialogType.Buttons buttons) {
        this.messageKey = messageKey;
        this.buttons = buttons == null ? DialogType.Buttons.OK : buttons;
    }

    public void setSeverity(Severity severity) {
        this.severity = severity == null ? Severity.INFO : severity;
    }

    @Override
    public String getMessageKey() {
        return messageKey;
    }

    @Override
    public String toString() {
        return severity + ":" + messageKey;
    }
}
