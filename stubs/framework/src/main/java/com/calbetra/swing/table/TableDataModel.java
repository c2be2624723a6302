/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.swing.Binding;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Swing table model of a model-bound table: one row per entry of the table node (plus empty
 * placeholder rows up to the minimum row count), one column per column definition. Cell values
 * are the raw node values of each row's context; edits are written through the model.
 */
public class TableDataModel extends AbstractTableModel {
    private static final long serialVersionUID = 1L;
    TableView view;
    final List<ColumnDefinition> columns = new ArrayList<>();
    int minRows;
    boolean editable = true;

    public TableDataModel() {
    }

    TableView.TableBinding binding() {
        return view == null ? null : view.getBinding();
    }

    /** Number of entries the table node holds (placeholder rows not counted). */
    public int getEntryCount() {
        TableView.TableBinding b = binding();
        return b == null ? 0 : b.size();
    }

    @Override
    public int getRowCount() {
        return Math.max(getEntryCount(), minRows);
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        ColumnDefinition d = columns.get(column);
        TableView.TableBinding b = binding();
        return d.getHeaderText(b == null ? null : b.getContext());
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return Object.class;
    }

    public ColumnDefinition getColumnDefinition(int column) {
        return columns.get(column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        return columns.get(column).getCellValue(binding(), row);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        ColumnDefinition d = columns.get(column);
        TableView.TableBinding b = binding();
        if (!editable || !d.isColumnEditable() || b == null || b.getContext() == null || d.getValueKey() == null) {
            return false;
        }
        if (Binding.node(b.getContext(), d.getValueKey()) == null) {
            return false;
        }
        return !Binding.isReadOnly(b.getContext(), b.rowContext(row), d.getValueKey());
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (view != null) {
            view.writeCell(row, columns.get(column), value);
        }
    }
}
