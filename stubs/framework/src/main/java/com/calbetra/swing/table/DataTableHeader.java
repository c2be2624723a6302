/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import java.awt.BorderLayout;

import javax.swing.JComponent;

/** The column header of a {@link DataTable}, for a scroll pane's column header view. */
public class DataTableHeader extends JComponent {
    private static final long serialVersionUID = 1L;

    public DataTableHeader(DetailColumnModel model, DataTable table) {
        setLayout(new BorderLayout());
        table.useExternalHeader();
        add(table.getTableHeader(), BorderLayout.CENTER);
    }
}
