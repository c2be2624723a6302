/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.fk.api.form.FormInstance;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The row component of a {@link DetailTable}: it stands for the table's current row. It gets the
 * table's form instance, maps a row context to a row index ({@code getContextModel().lookup}) and
 * selects a row by index ({@code applyContext}).
 */
public class FormRowPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    DetailTable table;
    private FormInstance rowFormInstance;
    private int rowStyle;
    private boolean selectionHighlighted;
    private final ContextModel contextModel = new ContextModel();

    /** Maps row contexts (JSON form or DataContext) to row indexes of the table. */
    public class ContextModel {
        /** Index of the row whose context equals the given one (its toString() is the JSON context); -1 if none. */
        public int lookup(Object context) {
            if (table == null || table.getView().getBinding() == null || context == null) {
                return -1;
            }
            return table.getView().getBinding().indexOf(context);
        }
    }

    public FormRowPanel() {
        super(new BorderLayout());
        setOpaque(false);
    }

    public Logger getLogger() {
        return LoggerFactory.getLogger(getClass());
    }

    public ContextModel getContextModel() {
        return contextModel;
    }

    /** Makes row {@code row} the current row of the table (selects it); -1 clears the selection. */
    public void applyContext(int row) {
        if (table != null) {
            table.getView().selectRow(row);
        }
    }

    public void setRowFormInstance(FormInstance formInstance) {
        this.rowFormInstance = formInstance;
    }

    public boolean requestFocusOnInputComponent() {
        return table != null && table.getView() instanceof EditableTable
                && ((EditableTable) table.getView()).requestFocusOnInputComponent();
    }

    /** Row style: 0 = plain, 1 = compact, 2 = striped rows. */
    public void setRowStyle(int style) {
        this.rowStyle = style;
        if (table != null) {
            table.getView().setShowHorizontalLines(style != 2);
            table.getView().repaint();
        }
    }

    public void setSelectionHighlighted(boolean highlighted) {
        this.selectionHighlighted = highlighted;
        if (table != null) {
            table.getView().setRowSelectionAllowed(true);
            table.getView().repaint();
        }
    }
}
