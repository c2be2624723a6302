/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.table;

import java.io.File;

/** One attachment file in the table, with its action labels. */
public class AttachmentRow {
    private final File file;
    private final ActionLabelPanel actions;
    private final AttachmentRowListener listener;

    public AttachmentRow(File file, ActionLabelPanel actions, AttachmentRowListener listener) {
        this.file = file;
        this.actions = actions;
        this.listener = listener;
    }

    public File getFile() {
        return file;
    }

    public ActionLabelPanel getActions() {
        return actions;
    }
}
