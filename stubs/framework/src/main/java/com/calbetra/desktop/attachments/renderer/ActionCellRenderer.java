/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.renderer;

import com.calbetra.desktop.attachments.table.ActionLabelPanel;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Renders a row's action labels; {@link #getActionAt} maps a click to the label index. */
public class ActionCellRenderer implements TableCellRenderer {
    private ActionLabelPanel last;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
        if (value instanceof ActionLabelPanel) {
            last = (ActionLabelPanel) value;
            last.setBackground(selected ? table.getSelectionBackground() : table.getBackground());
            return last;
        }
        return new JLabel(value == null ? "" : value.toString());
    }

    /** Index of the action (label) at x pixels from the left of the cell, or -1. */
    public int getActionAt(double x) {
        return last == null ? -1 : last.getLabelAt(x);
    }
}
