/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.renderer;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/** Text cell with padding: left (and right), top and bottom insets in pixels. */
public class AttachmentCellRenderer extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 1L;
    private final Border padding;

    public AttachmentCellRenderer(int left, int top, int bottom) {
        padding = BorderFactory.createEmptyBorder(top, left, bottom, left);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
        super.getTableCellRendererComponent(table, value, selected, focus, row, column);
        setBorder(padding);
        return this;
    }
}
