/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import java.awt.BorderLayout;

import javax.swing.JComponent;

/** The column header of an {@link EntryTable}, for a scroll pane's column header view. */
public class ColumnHeaderView extends JComponent {
    private static final long serialVersionUID = 1L;

    public ColumnHeaderView(ColumnModel model, EntryTable table) {
        setLayout(new BorderLayout());
        table.useExternalHeader();
        add(table.getTableHeader(), BorderLayout.CENTER);
    }
}
