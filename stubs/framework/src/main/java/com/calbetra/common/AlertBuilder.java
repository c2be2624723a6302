/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.common;

import com.calbetra.fk.api.alert.AlertModel;

import javax.swing.JOptionPane;

/** Builds an alert from an AlertModel: message text, JOptionPane message type, button labels, title. */
public class AlertBuilder {
    private final AlertModel model;
    private String message;
    private String title;
    private int type = JOptionPane.INFORMATION_MESSAGE;
    private String[] options;

    public AlertBuilder(AlertModel model) {
        this.model = model;
    }

    public AlertBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }

    /** A JOptionPane message type (ERROR_MESSAGE 0 … PLAIN_MESSAGE -1); other values give INFORMATION_MESSAGE. */
    public AlertBuilder setType(int type) {
        this.type = type >= -1 && type <= 3 ? type : JOptionPane.INFORMATION_MESSAGE;
        return this;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String[] getOptions() {
        return options;
    }
}
