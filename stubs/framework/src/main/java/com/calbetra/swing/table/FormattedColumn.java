/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Read-only column headed by the label of {@code columnKey} that shows the row's value of
 * {@code valueKey}, formatted by the given formatter (a column definition) or by its type. With a
 * dialog id, a click on the cell opens that dialog in the row's context.
 */
public class FormattedColumn extends ColumnDefinition {
    private final String valueKey;
    private final String dialogId;
    private final FormattersHolder formatter;

    public FormattedColumn(PropertyKey columnKey, String valueKey, String dialogId, FormattersHolder formatter) {
        super(keyOf(columnKey), keyOf(columnKey), widthOf(formatter));
        this.valueKey = valueKey;
        this.dialogId = dialogId;
        this.formatter = formatter;
        init();
    }

    public FormattedColumn(String columnKey, String valueKey, FormattersHolder formatter) {
        this(new PropertyKey(columnKey), valueKey, null, formatter);
    }

    private static int widthOf(FormattersHolder f) {
        return f instanceof ColumnDefinition ? ((ColumnDefinition) f).getWidth() : 10;
    }

    private void init() {
        editable = false;
        if (formatter != null) {
            kind = formatter.getKind();
        }
        if (formatter instanceof ColumnDefinition) {
            widthInPixels = ((ColumnDefinition) formatter).widthInPixels;
        }
    }

    @Override
    public String getValueKey() {
        return valueKey != null ? valueKey : key;
    }

    @Override
    public String display(Object value, TableView view, int row) {
        if (formatter instanceof ColumnDefinition) {
            return ((ColumnDefinition) formatter).display(value, view, row);
        }
        if (formatter != null) {
            return formatter.format(value);
        }
        if (value != null) {
            for (String[] e : entries(view, row)) {
                if (e[0].equals(String.valueOf(value))) {
                    return e[1];
                }
            }
        }
        return format(value);
    }

    @Override
    public int getPreferredPixelWidth(Component c) {
        return super.getPreferredPixelWidth(c) + (dialogId != null ? 18 : 0);
    }

    @Override
    public TableCellRenderer createRenderer(TableView view) {
        if (dialogId == null) {
            return super.createRenderer(view);
        }
        JPanel panel = new JPanel(new BorderLayout(2, 0));
        JLabel text = new JLabel();
        JLabel icon = new JLabel();
        panel.add(text, BorderLayout.CENTER);
        panel.add(icon, BorderLayout.EAST);
        panel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        return (JTable table, Object value, boolean sel, boolean focus, int row, int column) -> {
            int modelRow = table.convertRowIndexToModel(row);
            panel.setBackground(sel ? table.getSelectionBackground() : table.getBackground());
            text.setForeground(sel ? table.getSelectionForeground() : table.getForeground());
            text.setFont(table.getFont());
            String s = display(value, view, modelRow);
            text.setText(s);
            text.setHorizontalAlignment(getHorizontalAlignment());
            icon.setIcon(RowDialogs.glyph('d', view.getBinding() != null && modelRow < view.getBinding().size()
                    && value != null && !s.isEmpty()));
            return (Component) panel;
        };
    }

    @Override
    public boolean handleClick(TableView view, int row, MouseEvent e, Rectangle cell) {
        if (dialogId == null || e.getButton() != MouseEvent.BUTTON1) {
            return false;
        }
        RowDialogs.openDialog(view, row, dialogId);
        return true;
    }
}
