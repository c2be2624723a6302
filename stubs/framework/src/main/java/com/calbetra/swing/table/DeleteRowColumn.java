/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.table.TableCellRenderer;

/**
 * The per-row delete control of a detail table without toolbar: a narrow last column with a cross
 * per row; a click selects the row and runs the table's TAB_DEL_ROW action (its tooltip is the
 * action's description).
 */
class DeleteRowColumn extends ColumnDefinition {

    DeleteRowColumn() {
        super(null, null, 24);
        this.widthInPixels = true;
        this.editable = false;
    }

    @Override
    public Object getCellValue(TableView.TableBinding binding, int row) {
        return null;
    }

    @Override
    public TableCellRenderer createRenderer(TableView view) {
        return WizardColumn.rowGlyph(view, new JLabel("\u2715"), label -> {
            Action delete = view.getTableAction("TAB_DEL_ROW");
            label.setToolTipText(delete == null ? null : (String) delete.getValue(Action.SHORT_DESCRIPTION));
        });
    }

    @Override
    public boolean handleClick(TableView view, int row, MouseEvent e, Rectangle cell) {
        Action delete = view.getTableAction("TAB_DEL_ROW");
        if (e.getButton() != MouseEvent.BUTTON1 || delete == null || !view.isEnabled() || view.getBinding() == null
                || row >= view.getBinding().size()) {
            return false;
        }
        view.selectRow(row);
        delete.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, "TAB_DEL_ROW"));
        return true;
    }
}
