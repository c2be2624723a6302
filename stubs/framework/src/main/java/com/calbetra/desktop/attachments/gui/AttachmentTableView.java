/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.gui;

import com.calbetra.desktop.attachments.table.AbstractAttachmentTable;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/** The table of one attachment folder. */
public class AttachmentTableView extends JTable {
    private static final long serialVersionUID = 1L;

    public AttachmentTableView(AbstractAttachmentTable model) {
        super(model);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setFillsViewportHeight(true);
        setShowGrid(false);
        getTableHeader().setReorderingAllowed(false);
    }
}
