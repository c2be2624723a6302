/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.model;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.data.FieldKey;
import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.impl.context.Tables;
import java.util.Objects;

/** Node id in a row: DataPath, FieldKey and ItemChange of a declaration. */
public class NodePath implements FieldKey {
    private final String id;
    private final Table table;

    public NodePath(String id, DataContext ctx) { this.id = id; this.table = Tables.forContext(ctx); }

    @Override public String getKey() { return id; }
    @Override public Table getTable() { return table; }

    @Override public boolean equals(Object o) { return o instanceof NodePath p && p.id.equals(id) && p.table.equals(table); }
    @Override public int hashCode() { return Objects.hash(id, table); }
    @Override public String toString() { return id + "@" + table; }
}
