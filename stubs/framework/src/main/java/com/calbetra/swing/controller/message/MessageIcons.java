/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.controller.message;

/** Text icons of the message kinds, chosen by the kind named in a message key. */
public final class MessageIcons {
    private MessageIcons() {
    }

    /** The symbol of the key's kind (error, warning, question, else information); the size is that of the text. */
    public static String iconFor(String key, int size) {
        String k = key == null ? "" : key.toLowerCase();
        return k.contains("error") ? "\u26D4" : k.contains("warn") ? "\u26A0" : k.contains("question") ? "?" : "\u2139";
    }
}
