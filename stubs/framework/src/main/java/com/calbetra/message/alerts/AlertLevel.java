/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.message.alerts;

import javax.swing.JOptionPane;

/** Alert level with its style name and JOptionPane message type. */
public enum AlertLevel {
    INFO("info", JOptionPane.INFORMATION_MESSAGE),
    WARNING("warning", JOptionPane.WARNING_MESSAGE);

    private final String style;
    private final int messageType;

    AlertLevel(String style, int messageType) {
        this.style = style;
        this.messageType = messageType;
    }

    public String getStyle() {
        return style;
    }

    public int getMessageType() {
        return messageType;
    }
}
