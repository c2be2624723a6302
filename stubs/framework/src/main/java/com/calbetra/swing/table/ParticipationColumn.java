/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/** Yes/no column (e.g. partner participation): a check box per row; width in pixels. */
public class ParticipationColumn extends ColumnDefinition {
    public ParticipationColumn(String key, int width) {
        super(key, null, width);
        kind = Kind.BOOLEAN;
        widthInPixels = true;
    }

    @Override
    public TableCellRenderer createRenderer(TableView view) {
        JCheckBox box = new JCheckBox();
        box.setHorizontalAlignment(SwingConstants.CENTER);
        box.setBorderPainted(false);
        return (JTable table, Object value, boolean sel, boolean focus, int row, int column) -> {
            box.setSelected(Boolean.TRUE.equals(value) || "true".equals(String.valueOf(value)));
            box.setBackground(sel ? table.getSelectionBackground() : table.getBackground());
            return (Component) box;
        };
    }
}
