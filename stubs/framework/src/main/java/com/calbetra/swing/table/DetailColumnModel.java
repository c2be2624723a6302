/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

/** The column definitions of a {@link DataTable}; adding one adds the column to the table. */
public class DetailColumnModel {
    private final DataTable table;

    public DetailColumnModel(DataTable table) {
        this.table = table;
    }

    public void addDetailColumn(ColumnDefinition column) {
        table.addColumn(column);
    }
}
