/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.dialog;

import com.calbetra.fk.api.data.Table;

/** Dialog name + row. */
public interface DialogContext {
    String getName();

    Table getTable();
}
