/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.data.Entity;

/** Context of a cell handed to a {@link CellFactory}: the row (null for the header/empty row). */
public interface ColumnContext {
    Row getRow();

    ColumnDefinition getColumn();

    /** One row of the table. */
    interface Row {
        int getIndex();

        DataContext getContext();

        Entity getEntity();
    }
}
