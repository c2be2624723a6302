/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.data;

import java.util.List;

/** The rows of a table node in one context. */
public interface Row {
    int getRowCount();

    /** Inserts an empty row at index (appends when index = row count). */
    Table addRow(int index);

    Table getRow(int index);

    List<Table> getRows();

    RowActions getActions();
}
