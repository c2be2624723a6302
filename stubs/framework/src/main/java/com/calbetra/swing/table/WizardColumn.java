/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/** A narrow column with a magnifier per row; a click starts the wizard for that row. */
public class WizardColumn extends ColumnDefinition {
    private final String wizardId;
    private int columnStyle;

    public WizardColumn(HeaderLabel header, String key, String wizardId, Object options) {
        super(key, null, 24);
        this.header = header;
        this.wizardId = wizardId;
        this.widthInPixels = true;
        this.editable = false;
    }

    public void setColumnStyle(int style) {
        this.columnStyle = style;
    }

    @Override
    public Object getCellValue(TableView.TableBinding binding, int row) {
        return null;
    }

    @Override
    public TableCellRenderer createRenderer(TableView view) {
        return rowGlyph(view, new JLabel(RowDialogs.glyph('m', false)), label -> { });
    }

    /** The label centred on each bound row in the row's background; {@code update} adjusts the label before each paint. */
    static TableCellRenderer rowGlyph(TableView view, JLabel label, Consumer<JLabel> update) {
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setOpaque(true);
        return (JTable table, Object value, boolean sel, boolean focus, int row, int column) -> {
            update.accept(label);
            label.setBackground(sel ? table.getSelectionBackground() : table.getBackground());
            label.setVisible(view.getBinding() != null && table.convertRowIndexToModel(row) < view.getBinding().size());
            return (Component) label;
        };
    }

    @Override
    public boolean handleClick(TableView view, int row, MouseEvent e, Rectangle cell) {
        if (e.getButton() != MouseEvent.BUTTON1 || view.getBinding() == null || row > view.getBinding().size()) {
            return false;
        }
        String id = wizardId != null ? wizardId : view.owner != null ? view.owner.getWizardId() : null;
        RowDialogs.openWizard(view, row, id);
        return true;
    }
}
