/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.data.DataContext;
import com.calbetra.model.ContainerException;
import com.calbetra.swing.Binding;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Editable table view with row actions (add, delete, move up/down) registered under the keys
 * TAB_ADD_ROW, TAB_DEL_ROW, TAB_MOVE_UP and TAB_MOVE_DOWN; the DetailTable toolbar runs them.
 */
public class EditableTable extends TableView {
    private static final long serialVersionUID = 1L;

    /** Where a new row goes. */
    public enum InsertPosition { END_OF_TABLE, BEFORE_SELECTION }

    private InsertPosition insertPosition = InsertPosition.END_OF_TABLE;
    private boolean showRowNumbers = true;

    public EditableTable(TableDataModel model, int cellHeightInFixedPixels) {
        super(model);
        if (cellHeightInFixedPixels > 12) {
            setRowHeight(cellHeightInFixedPixels);
        }
        installActions();
    }

    /** Installs the default row actions (only those not yet present). */
    protected void installActions() {
        if (getTableAction("TAB_ADD_ROW") == null) {
            putTableAction("TAB_ADD_ROW", new AbstractAction("TAB_ADD_ROW") {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    addRow();
                }
            });
        }
        if (getTableAction("TAB_DEL_ROW") == null) {
            putTableAction("TAB_DEL_ROW", new AbstractAction("TAB_DEL_ROW") {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    deleteSelectedRow();
                }
            });
        }
        if (getTableAction("TAB_MOVE_UP") == null) {
            putTableAction("TAB_MOVE_UP", new MoveUpAction(this));
        }
        if (getTableAction("TAB_MOVE_DOWN") == null) {
            putTableAction("TAB_MOVE_DOWN", new MoveDownAction(this));
        }
    }

    public boolean requestFocusOnInputComponent() {
        if (getRowCount() == 0 || getColumnCount() == 0) {
            return false;
        }
        int row = Math.max(getSelectedRow(), 0);
        for (int c = 0; c < getColumnCount(); c++) {
            if (isCellEditable(row, c)) {
                changeSelection(row, c, false, false);
                return editCellAt(row, c) && getEditorComponent() != null && getEditorComponent().requestFocusInWindow();
            }
        }
        return false;
    }

    public void setInsertPosition(InsertPosition position) {
        this.insertPosition = position == null ? InsertPosition.END_OF_TABLE : position;
    }

    public void setShowRowNumbers(boolean show) {
        this.showRowNumbers = show;
    }

    private void stopEditing() {
        if (isEditing() && !getCellEditor().stopCellEditing()) {
            getCellEditor().cancelCellEditing();
        }
    }

    /** Adds a row at the insert position and selects it; returns its model index or -1. */
    public int addRow() {
        if (binding == null || binding.getContext() == null) {
            return -1;
        }
        stopEditing();
        int sel = getSelectedModelRow();
        int at = -1;
        if (sel >= 0 && sel < binding.size() && insertPosition != InsertPosition.END_OF_TABLE) {
            at = insertPosition == InsertPosition.BEFORE_SELECTION ? sel : sel + 1;
        }
        int row = binding.addRow(at);
        if (row >= 0) {
            refreshData();
            fireRowAdded(row);
            Binding.refresh(this);
            selectRow(row);
            requestFocusOnInputComponent();
        }
        return row;
    }

    /** Deletes the selected row through the table node (row-delete actions may refuse it). */
    public boolean deleteSelectedRow() {
        stopEditing();
        int row = getSelectedModelRow();
        if (binding == null || row < 0 || row >= binding.size()) {
            return false;
        }
        boolean done;
        try {
            done = binding.deleteRow(row);
        } catch (ContainerException e) {
            Binding.showError(this, Binding.text(binding.getContext(), e.getMessage()));
            done = false;
        }
        refreshData();
        if (done) {
            if (owner != null) {
                owner.fireListEvent(1, row);
            }
            Binding.refresh(this);
            selectRow(Math.min(row, getRowCount() - 1));
        }
        return done;
    }

    /** Moves a row by swapping the values of the table's columns with its neighbour. */
    public boolean moveRow(int row, int delta) {
        stopEditing();
        int other = row + delta;
        if (binding == null || row < 0 || other < 0 || row >= binding.size() || other >= binding.size()) {
            return false;
        }
        DataContext a = binding.rowContext(row);
        DataContext b = binding.rowContext(other);
        for (ColumnDefinition d : dataModel.columns) {
            String id = d.getValueKey();
            if (id == null || Binding.isReadOnly(binding.getContext(), a, id)) {
                continue;
            }
            Object va = binding.read(row, id);
            Object vb = binding.read(other, id);
            Binding.write(this, binding.getContext(), a, id, vb);
            Binding.write(this, binding.getContext(), b, id, va);
        }
        refreshData();
        if (owner != null) {
            owner.fireListEvent(3, other);
        }
        selectRow(other);
        return true;
    }

    /** Moves the selected row one up. */
    public static class MoveUpAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        private final EditableTable table;

        public MoveUpAction(EditableTable table) {
            super("TAB_MOVE_UP");
            this.table = table;
            putValue(Action.ACTION_COMMAND_KEY, "TAB_MOVE_UP");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            table.moveRow(table.getSelectedModelRow(), -1);
        }
    }

    /** Moves the selected row one down. */
    public static class MoveDownAction extends AbstractAction {
        private static final long serialVersionUID = 1L;
        private final EditableTable table;

        public MoveDownAction(EditableTable table) {
            super("TAB_MOVE_DOWN");
            this.table = table;
            putValue(Action.ACTION_COMMAND_KEY, "TAB_MOVE_DOWN");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            table.moveRow(table.getSelectedModelRow(), 1);
        }
    }
}
