/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.swing.layout.Alignment;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Wraps another column and adds an icon that opens a dialog for the row: either a calculator
 * (key, icon, dialog id, inner: the icon opens the dialog, the value stays editable unless
 * setEditable(false)) or a detail link (has-data key, dialog id, inner: a click on the cell opens
 * the dialog; the document icon is filled when the row's has-data node is true and setHasData(true)).
 */
public class DetailValueColumn extends ColumnDefinition {
    private final ColumnDefinition inner;
    private final Icon icon;
    private final String dialogId;
    private final String hasDataKey;
    private boolean hasData;

    public DetailValueColumn(String key, Icon icon, String actionKey, ColumnDefinition inner) {
        super(key, inner == null ? null : inner.getLabelKey(), inner == null ? 10 : inner.getWidth());
        this.inner = inner;
        this.icon = icon != null ? icon : RowDialogs.glyph('c', false);
        this.dialogId = actionKey;
        this.hasDataKey = null;
        init();
    }

    public DetailValueColumn(String hasDataKey, String dialogId, ColumnDefinition inner) {
        super(inner == null ? null : inner.getKey(), inner == null ? null : inner.getLabelKey(),
                inner == null ? 10 : inner.getWidth());
        this.inner = inner;
        this.icon = null;
        this.dialogId = dialogId;
        this.hasDataKey = hasDataKey;
        this.editable = false;
        init();
    }

    private void init() {
        if (inner != null) {
            kind = inner.getKind();
            header = inner.getHeader();
            widthInPixels = inner.widthInPixels;
        }
    }

    public void setAlignment(Alignment alignment) {
        if (alignment == null) {
            return;
        }
        String n = alignment.name();
        setHorizontalAlignment("RIGHT".equals(n) ? SwingConstants.RIGHT
                : "CENTER".equals(n) ? SwingConstants.CENTER : SwingConstants.LEFT);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    @Override
    public String getValueKey() {
        return inner != null ? inner.getValueKey() : key;
    }

    @Override
    public boolean isColumnEditable() {
        return editable && !readOnly && (inner == null || inner.isColumnEditable());
    }

    @Override
    public String display(Object value, TableView view, int row) {
        return inner != null ? inner.display(value, view, row) : super.display(value, view, row);
    }

    @Override
    void invalidate() {
        super.invalidate();
        if (inner != null) {
            inner.invalidate();
        }
    }

    @Override
    public int getPreferredPixelWidth(Component c) {
        return (inner != null ? inner.getPreferredPixelWidth(c) : super.getPreferredPixelWidth(c)) + 18;
    }

    private Icon iconFor(TableView view, int row) {
        if (icon != null) {
            return icon;
        }
        boolean filled = false;
        if (hasData && hasDataKey != null && view.getBinding() != null) {
            Object v = view.getBinding().read(row, hasDataKey);
            filled = Boolean.TRUE.equals(v) || "true".equals(String.valueOf(v));
        }
        return RowDialogs.glyph('d', filled);
    }

    @Override
    public TableCellRenderer createRenderer(TableView view) {
        JPanel panel = new JPanel(new BorderLayout(2, 0));
        JLabel text = new JLabel();
        JLabel iconLabel = new JLabel();
        panel.add(text, BorderLayout.CENTER);
        panel.add(iconLabel, BorderLayout.EAST);
        panel.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
        return (JTable table, Object value, boolean sel, boolean focus, int row, int column) -> {
            int modelRow = table.convertRowIndexToModel(row);
            panel.setBackground(sel ? table.getSelectionBackground() : table.getBackground());
            text.setForeground(sel ? table.getSelectionForeground() : table.getForeground());
            text.setFont(table.getFont());
            text.setText(display(value, view, modelRow));
            text.setHorizontalAlignment(getHorizontalAlignment());
            iconLabel.setIcon(iconFor(view, modelRow));
            panel.setToolTipText(null);
            return (Component) panel;
        };
    }

    @Override
    public TableCellEditor createEditor(TableView view) {
        TableCellEditor innerEditor = inner != null ? inner.createEditor(view) : super.createEditor(view);
        return new IconAwareEditor(innerEditor);
    }

    private static boolean inIconArea(MouseEvent e, Rectangle cell) {
        return e.getX() >= cell.x + cell.width - 18;
    }

    @Override
    public boolean handleClick(TableView view, int row, MouseEvent e, Rectangle cell) {
        if (e.getButton() != MouseEvent.BUTTON1 || dialogId == null) {
            return false;
        }
        if (icon == null || inIconArea(e, cell)) {
            if (view.isEditing()) {
                view.getCellEditor().cancelCellEditing();
            }
            RowDialogs.openDialog(view, row, dialogId);
            return true;
        }
        return false;
    }

    /** Delegates to the inner column's editor; never starts editing from a click on the icon. */
    private static final class IconAwareEditor extends AbstractCellEditor implements TableCellEditor {
        private static final long serialVersionUID = 1L;
        private final TableCellEditor delegate;

        IconAwareEditor(TableCellEditor delegate) {
            this.delegate = delegate;
            delegate.addCellEditorListener(new javax.swing.event.CellEditorListener() {
                @Override
                public void editingStopped(javax.swing.event.ChangeEvent e) {
                    fireEditingStopped();
                }

                @Override
                public void editingCanceled(javax.swing.event.ChangeEvent e) {
                    fireEditingCanceled();
                }
            });
        }

        @Override
        public boolean isCellEditable(EventObject e) {
            if (e instanceof MouseEvent && e.getSource() instanceof JTable) {
                MouseEvent me = (MouseEvent) e;
                JTable t = (JTable) e.getSource();
                Rectangle cell = t.getCellRect(t.rowAtPoint(me.getPoint()), t.columnAtPoint(me.getPoint()), false);
                if (inIconArea(me, cell)) {
                    return false;
                }
            }
            return delegate.isCellEditable(e);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            Component c = delegate.getTableCellEditorComponent(table, value, isSelected, row, column);
            return c;
        }

        @Override
        public Object getCellEditorValue() {
            return delegate.getCellEditorValue();
        }

        @Override
        public boolean stopCellEditing() {
            return delegate.stopCellEditing();
        }

        @Override
        public void cancelCellEditing() {
            delegate.cancelCellEditing();
        }
    }
}
