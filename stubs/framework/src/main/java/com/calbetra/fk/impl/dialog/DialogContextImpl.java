/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.dialog;

import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.api.dialog.DialogContext;

public class DialogContextImpl implements DialogContext {
    private final String name;
    private final Table table;

    public DialogContextImpl(String name, Table table) { this.name = name; this.table = table; }

    @Override public String getName() { return name; }
    @Override public Table getTable() { return table; }
    @Override public String toString() { return name + "@" + table; }
}
