/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.context;

import com.calbetra.data.DataContext;
import com.calbetra.data.JsonEntryContext;
import com.calbetra.data.RowPath;
import com.calbetra.fk.api.data.Table;

/** fk table (row) handles; equal to the row context with the same path. */
public class Tables extends JsonEntryContext implements Table {
    public static final Tables GLOBAL = new Tables("");

    /** From the JSON form of a row context (DataContext.toString()); "" or null = root. */
    public Tables(String json) { super(json); }

    public static Table forContext(DataContext ctx) {
        if (ctx instanceof Table t) return t;
        RowPath p = RowPath.of(ctx);
        return p.isRoot() ? GLOBAL : new Tables(p.toString());
    }
}
