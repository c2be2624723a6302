/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The column definitions of an {@link EntryTable}; adding one adds the column to the table. */
public class ColumnModel {
    private final EntryTable table;
    private final List<ColumnDefinition> columns = new ArrayList<>();

    ColumnModel(EntryTable table) {
        this.table = table;
    }

    public void addColumn(ColumnDefinition column) {
        columns.add(column);
        table.columnAdded(column);
    }

    public List<ColumnDefinition> getColumns() {
        return Collections.unmodifiableList(columns);
    }
}
