/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.data.Entity;
import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.api.form.FormInstance;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A column whose cells are components made by the subclass per row
 * ({@link #createCellRenderer(ColumnContext, Table)}); each is refreshed from its row's entity.
 */
public abstract class CellFactory extends ColumnDefinition {
    private int displayMode;
    private final Map<Integer, ModelCellRenderer> cells = new HashMap<>();

    /** @param header the header component (or null); @param name the column key */
    public CellFactory(Object header, String name) {
        super(name, null, 3);
        this.header = header;
        this.editable = false;
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    protected ModelCellRenderer createCellRenderer(ColumnContext column, Table emptyTableHint) {
        return new ModelCellRenderer(emptyTableHint, getKey());
    }

    protected ModelCellEditor createTableEditor(ColumnContext column, Table emptyTableHint) {
        return new ModelCellEditor(emptyTableHint, getKey());
    }

    @Override
    void invalidate() {
        super.invalidate();
        cells.clear();
    }

    private ModelCellRenderer cell(TableView view, int row) {
        return cells.computeIfAbsent(row, r -> {
            TableView.TableBinding b = view.getBinding();
            FormInstance form = b == null ? null : b.getContext();
            DataContext ctx = b == null ? null : b.rowContext(r);
            Entity entity = new RowEntity(form, b == null ? null : b.getNodeId(), ctx);
            ColumnContext.Row rowInfo = ctx == null ? null : new ColumnContext.Row() {
                public int getIndex() { return r; }
                public DataContext getContext() { return ctx; }
                public Entity getEntity() { return entity; }
            };
            ColumnContext cc = new ColumnContext() {
                public ColumnContext.Row getRow() { return rowInfo; }
                public ColumnDefinition getColumn() { return CellFactory.this; }
            };
            ModelCellRenderer c = createCellRenderer(cc, null);
            if (c != null) {
                c.form = form;
                c.row = ctx;
                c.update(entity);
            }
            return c;
        });
    }

    @Override
    public TableCellRenderer createRenderer(TableView view) {
        TableCellRenderer fallback = super.createRenderer(view);
        return (JTable table, Object value, boolean sel, boolean focus, int row, int column) -> {
            ModelCellRenderer c = cell(view, table.convertRowIndexToModel(row));
            return c == null ? fallback.getTableCellRendererComponent(table, value, sel, focus, row, column)
                    : c.getTableCellRendererComponent(table, value, sel, focus, row, column);
        };
    }
}
