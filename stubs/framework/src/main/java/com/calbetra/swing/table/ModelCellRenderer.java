/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.data.Entity;
import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.impl.context.Tables;
import com.calbetra.swing.Binding;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A cell component bound to the node {@code modelId} in one table row: {@link #update(Entity)}
 * reads the row's value (its text shows in the cell and as tooltip).
 */
public class ModelCellRenderer extends JLabel implements TableCellRenderer {
    private static final long serialVersionUID = 1L;
    private final Table table;
    private final String modelId;
    FormInstance form;
    DataContext row;

    public ModelCellRenderer(Table table, String modelId) {
        this.table = table;
        this.modelId = modelId;
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    public Logger getLogger() {
        return LoggerFactory.getLogger(getClass());
    }

    /** Re-reads the cell value from the entity's form in this cell's row. */
    protected void update(Entity entity) {
        FormInstance f = entity != null && entity.getForm() != null ? entity.getForm() : form;
        Object value = modelId == null || f == null ? null
                : Binding.read(f, Tables.GLOBAL.equals(table) ? null : row, modelId);
        String text = value == null ? "" : value instanceof Boolean ? ((Boolean) value ? "\u2713" : "") : String.valueOf(value);
        setText(text);
        setToolTipText(text.isEmpty() ? null : text);
    }

    @Override
    public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int r,
            int column) {
        setBackground(isSelected ? t.getSelectionBackground() : t.getBackground());
        setForeground(isSelected ? t.getSelectionForeground() : t.getForeground());
        setFont(t.getFont());
        return this;
    }
}
