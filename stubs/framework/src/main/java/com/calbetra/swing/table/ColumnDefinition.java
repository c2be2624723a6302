/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.presentation.table.SortDirection;
import com.calbetra.swing.Binding;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A column of a {@link DetailTable}, {@link DataTable} or {@link EntryTable}: the model id of the
 * child node it shows in each row (or, for an EntryTable, the model index of the entry attribute),
 * its header and its width (in characters unless the column type measures it in pixels).
 */
public class ColumnDefinition extends FormattersHolder {
    protected String key;
    protected String labelKey;
    protected Object header;
    protected int modelIndex = -1;
    protected int width;
    protected boolean widthInPixels;
    protected boolean readOnly;
    protected boolean editable = true;
    protected int horizontalAlignment = -1;
    protected boolean sortable;
    protected SortDirection sortOrder;
    private List<String[]> entries;

    public ColumnDefinition(String key, String labelKey, Integer width) {
        this.key = key;
        this.labelKey = labelKey;
        this.width = width == null ? 10 : width;
    }

    public ColumnDefinition(Object header, int modelIndex, int width) {
        this.header = header;
        this.modelIndex = modelIndex;
        this.width = width;
    }

    static String keyOf(PropertyKey key) {
        return key == null ? null : key.getKey();
    }

    public String getKey() {
        return key;
    }

    /** Node id whose value the cells show (the key unless a wrapper column says otherwise). */
    public String getValueKey() {
        return key;
    }

    public String getLabelKey() {
        return labelKey;
    }

    public Object getHeader() {
        return header;
    }

    public int getModelIndex() {
        return modelIndex;
    }

    public int getWidth() {
        return width;
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public boolean isSortable() {
        return sortable;
    }

    public void setSortOrder(SortDirection sortOrder) {
        this.sortOrder = sortOrder;
    }

    public SortDirection getSortOrder() {
        return sortOrder;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setHorizontalAlignment(int alignment) {
        this.horizontalAlignment = alignment;
    }

    public int getHorizontalAlignment() {
        if (horizontalAlignment >= 0) {
            return horizontalAlignment;
        }
        switch (kind) {
            case AMOUNT:
            case DECIMAL:
            case QUANTITY:
                return SwingConstants.RIGHT;
            case BOOLEAN:
                return SwingConstants.CENTER;
            default:
                return SwingConstants.LEFT;
        }
    }

    /** Whether cells of this column may be edited in place (the node may still be read-only). */
    public boolean isColumnEditable() {
        return editable && !readOnly;
    }

    /** Preferred pixel width for the given component's font. */
    public int getPreferredPixelWidth(Component c) {
        if (widthInPixels) {
            return width;
        }
        FontMetrics fm = c.getFontMetrics(c.getFont());
        return Math.max(width, 1) * fm.charWidth('0') + 8;
    }

    /** Header text: the meta-model label of the label key (or of the column key). */
    public String getHeaderText(FormInstance form) {
        if (header instanceof JLabel && ((JLabel) header).getText() != null && !((JLabel) header).getText().isEmpty()) {
            return ((JLabel) header).getText();
        }
        String k = labelKey != null ? labelKey : key;
        return k == null ? "" : Binding.text(form, k);
    }

    /** Cell value of a row (raw model value). */
    public Object getCellValue(TableView.TableBinding binding, int row) {
        return binding == null ? null : binding.read(row, getValueKey());
    }

    /** Display text of a cell value (code lists, also of a free-text column over a code list, show labels). */
    public String display(Object value, TableView view, int row) {
        if ((kind == Kind.CODE || kind == Kind.TEXT) && value != null) {
            for (String[] e : entries(view, row)) {
                if (e[0].equals(String.valueOf(value))) {
                    return e[1];
                }
            }
        }
        return format(value);
    }

    /** Code list of the column's node ({code,label} pairs), cached until the next data update. */
    List<String[]> entries(TableView view, int row) {
        if (entries == null) {
            TableView.TableBinding b = view == null ? null : view.getBinding();
            entries = b == null || b.getContext() == null ? new ArrayList<>()
                    : Binding.entries(b.getContext(), b.rowContext(row), getValueKey());
        }
        return entries;
    }

    /** Forgets cached state after a data change. */
    void invalidate() {
        entries = null;
    }

    /** Called once when the column is added to a table view. */
    void install(TableView view) {
    }

    /** Renderer used in a DetailTable/DataTable. */
    public TableCellRenderer createRenderer(TableView view) {
        return new Renderer(view);
    }

    /** Editor used in a DetailTable. */
    public TableCellEditor createEditor(TableView view) {
        if (kind == Kind.CODE) {
            return new ComboEditor(view);
        }
        if (kind == Kind.BOOLEAN) {
            return new CheckEditor();
        }
        return new TextEditor(view);
    }

    /** A mouse click on a cell; true if the column handled it (link/dialog columns). */
    public boolean handleClick(TableView view, int row, MouseEvent e, Rectangle cell) {
        return false;
    }

    /** Renderer of this column in an EntryTable (text of the entry attribute). */
    protected CellRenderer createCellRenderer(EntryTable table, Table model) {
        return new TextCellRenderer(null);
    }

    /** Default cell renderer: formatted value with the column's alignment. */
    protected class Renderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = 1L;
        protected final TableView view;

        protected Renderer(TableView view) {
            this.view = view;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
            int modelRow = table.convertRowIndexToModel(row);
            setText(display(value, view, modelRow));
            setHorizontalAlignment(getHorizontalAlignment());
            setToolTipText(null);
            return this;
        }
    }

    /** Text editor: shows the formatted value, parses the input by type when editing stops. */
    protected class TextEditor extends AbstractCellEditor implements TableCellEditor {
        private static final long serialVersionUID = 1L;
        protected final JTextField field = new JTextField();
        private Object value;
        private TableView view;
        private int row;

        protected TextEditor(TableView view) {
            this();
            this.view = view;
        }

        protected TextEditor() {
            field.setBorder(BorderFactory.createLineBorder(java.awt.Color.GRAY));
            field.addActionListener(e -> stopCellEditing());
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object v, boolean isSelected, int row, int column) {
            field.setFont(table.getFont());
            field.setHorizontalAlignment(getHorizontalAlignment());
            this.row = table.convertRowIndexToModel(row);
            field.setText(display(v, view, this.row));
            field.setBorder(BorderFactory.createLineBorder(java.awt.Color.GRAY));
            return field;
        }

        @Override
        public Object getCellEditorValue() {
            return value;
        }

        @Override
        public boolean stopCellEditing() {
            try {
                value = parse(field.getText());
                if (kind == Kind.TEXT && value != null) { // a label typed over a code list stores its code
                    for (String[] e : entries(view, row)) {
                        if (e[1].equalsIgnoreCase(value.toString().trim())) {
                            value = e[0];
                        }
                    }
                }
            } catch (IllegalArgumentException | ArithmeticException e) {
                field.setBorder(BorderFactory.createLineBorder(java.awt.Color.RED));
                field.getToolkit().beep();
                return false;
            }
            return super.stopCellEditing();
        }
    }

    /** Combo editor over the node's code list. */
    protected class ComboEditor extends AbstractCellEditor implements TableCellEditor {
        private static final long serialVersionUID = 1L;
        private final TableView view;
        private final JComboBox<String[]> combo = new JComboBox<>();

        protected ComboEditor(TableView view) {
            this.view = view;
            combo.setRenderer(new javax.swing.DefaultListCellRenderer() {
                private static final long serialVersionUID = 1L;

                @Override
                public Component getListCellRendererComponent(javax.swing.JList<?> list, Object v, int index,
                        boolean sel, boolean focus) {
                    return super.getListCellRendererComponent(list, v instanceof String[] ? ((String[]) v)[1] : " ",
                            index, sel, focus);
                }
            });
            combo.addActionListener(e -> {
                if (combo.isPopupVisible() || combo.hasFocus()) {
                    stopCellEditing();
                }
            });
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object v, boolean isSelected, int row, int column) {
            combo.removeAllItems();
            combo.addItem(new String[] {"", " "});
            String[] selected = null;
            for (String[] e : entries(view, table.convertRowIndexToModel(row))) {
                combo.addItem(e);
                if (v != null && e[0].equals(String.valueOf(v))) {
                    selected = e;
                }
            }
            combo.setSelectedIndex(0);
            if (selected != null) {
                combo.setSelectedItem(selected);
            }
            return combo;
        }

        @Override
        public Object getCellEditorValue() {
            Object s = combo.getSelectedItem();
            String code = s instanceof String[] ? ((String[]) s)[0] : null;
            return code == null || code.isEmpty() ? null : code;
        }
    }

    /** Check box editor of boolean columns. */
    protected class CheckEditor extends AbstractCellEditor implements TableCellEditor {
        private static final long serialVersionUID = 1L;
        private final JCheckBox box = new JCheckBox();

        protected CheckEditor() {
            box.setHorizontalAlignment(SwingConstants.CENTER);
            box.addActionListener(e -> stopCellEditing());
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object v, boolean isSelected, int row, int column) {
            box.setSelected(Boolean.TRUE.equals(v));
            box.setBackground(table.getSelectionBackground());
            return box;
        }

        @Override
        public Object getCellEditorValue() {
            return box.isSelected();
        }
    }
}
