/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model;

import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.data.RowPath;
import com.calbetra.data.ValueStore;
import com.calbetra.update.UpdateContext;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A table (list) node: rows with their own value nodes (columns) and nested tables. */
public class TableNode extends Node {
    protected final List<Node> columns = new ArrayList<>();

    public TableNode(String id) { super(id); }

    public List<Node> getColumns() { return Collections.unmodifiableList(columns); }

    public void addColumn(Node n) { columns.add(n); n.setParent(this); }

    private static ValueStore store(ModelData d) throws GroupException {
        if (d instanceof ValueStore s) return s;
        throw new GroupException("not a data store: " + d);
    }

    private RowPath parent(DataContext ctx) throws ContextException {
        RowPath p = resolve(ctx);
        if (p == null) throw new ContextException("table " + id + " not reachable from " + ctx);
        return p;
    }

    public int size(ModelData data, DataContext ctx) {
        RowPath p = resolve(ctx);
        return p == null || !(data instanceof ValueStore s) ? 0 : s.rowCount(p, id);
    }

    /** Row contexts of this table in ctx, in order. */
    public List<DataContext> getEntryContexts(ModelData data, DataContext ctx) throws GroupException {
        RowPath p = resolve(ctx);
        return p == null ? new ArrayList<>() : store(data).rows(p, id);
    }

    /** As {@link #getEntryContexts(ModelData, DataContext)}; with {@code visibleOnly} rows hidden by their table are left out (none are). */
    public List<DataContext> getEntryContexts(ModelData data, DataContext ctx, boolean visibleOnly) throws GroupException { return getEntryContexts(data, ctx); }

    public DataContext getEntryContext(ModelData data, DataContext ctx, int index) throws GroupException {
        List<DataContext> l = getEntryContexts(data, ctx);
        return index >= 0 && index < l.size() ? l.get(index) : null;
    }

    public DataContext appendRow(ModelData data, DataContext ctx, UpdateContext update) throws GroupException, ContextException {
        return insert(data, ctx, -1, update);
    }

    public DataContext insertRow(ModelData data, DataContext ctx, int index, UpdateContext update)
            throws GroupException, ContextException, ConstraintsException {
        if (index > size(data, ctx)) throw new ConstraintsException("row " + index + " beyond the end of table " + id);
        return insert(data, ctx, index, update);
    }

    private DataContext insert(ModelData data, DataContext ctx, int index, UpdateContext update) throws GroupException, ContextException {
        RowPath p = parent(ctx);
        DataContext row = store(data).insertRow(p, id, index);
        if (row != null && model != null) {
            model.initRow(data, this, RowPath.of(row), update);
            model.tableChanged(data, p, this, update);
        }
        return row;
    }

    public void deleteRow(ModelData data, DataContext ctx, int index, UpdateContext update)
            throws GroupException, ContextException, ConstraintsException {
        RowPath p = parent(ctx);
        if (!store(data).deleteRow(p, id, index)) throw new ConstraintsException("no row " + index + " in table " + id);
        if (model != null) model.tableChanged(data, p, this, update);
    }

    public boolean deleteRow(ModelData data, DataContext parent, DataContext row, UpdateContext update) throws ContainerException {
        RowPath p = resolve(parent);
        if (p == null || !(data instanceof ValueStore s)) throw new ContainerException("table " + id + " not reachable from " + parent);
        boolean ok = s.deleteRow(p, id, row);
        if (ok && model != null) model.tableChanged(data, p, this, update);
        return ok;
    }

    /** Puts a deleted row (ValueStore.rowData) back at index and recalculates what depends on the table. */
    public void restoreRow(ModelData data, DataContext parent, int index, Object row, UpdateContext update) throws GroupException, ContextException {
        RowPath p = parent(parent);
        if (store(data).restoreRow(p, id, index, row) && model != null) model.tableChanged(data, p, this, update);
    }

    /** Removes all rows (no change handling). */
    public void deleteAll(ModelData data, DataContext ctx) throws GroupException {
        RowPath p = resolve(ctx);
        if (p != null) store(data).clearTable(p, id);
    }

    /** Removes all rows and recalculates what depends on the table. */
    public void clearAll(ModelData data, DataContext ctx, UpdateContext update) throws GroupException, ContextException {
        RowPath p = parent(ctx);
        store(data).clearTable(p, id);
        if (model != null) model.tableChanged(data, p, this, update);
    }
}
