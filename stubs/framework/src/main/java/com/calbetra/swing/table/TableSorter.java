/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.presentation.table.SortDirection;

import java.util.ArrayList;
import java.util.List;

/** Initial sort of a DataTable: the given columns in order, each in its own sort direction. */
public class TableSorter {
    private final Object owner;
    private final List<ColumnDefinition> columns = new ArrayList<>();

    public TableSorter(Object owner, List<? extends ColumnDefinition> columns) {
        this.owner = owner;
        if (columns != null) {
            this.columns.addAll(columns);
        }
    }

    public List<ColumnDefinition> getColumns() {
        return columns;
    }

    static boolean ascending(ColumnDefinition d) {
        return d.getSortOrder() != SortDirection.DESCENDING;
    }
}
