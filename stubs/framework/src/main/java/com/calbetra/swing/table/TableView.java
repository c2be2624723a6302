/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.model.ContainerException;
import com.calbetra.model.Node;
import com.calbetra.model.TableNode;
import com.calbetra.swing.Binding;
import com.calbetra.update.UpdateContext;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SortOrder;
import javax.swing.RowSorter;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A JTable over a table node of the model: rows are the node's entry contexts in the bound
 * context, columns are {@link ColumnDefinition}s. Used inside a {@link DetailTable} and as the base
 * of {@link DataTable}.
 */
public class TableView extends JTable {
    private static final long serialVersionUID = 1L;

    /**
     * The model binding of the view: form instance, parent context and table node id; reads the
     * rows' entry contexts and adds/deletes rows through the table node.
     */
    public static class TableBinding {
        private FormInstance form;
        private DataContext parent = DataScope.GLOBAL;
        private String tableId;
        private List<DataContext> rows = Collections.emptyList();

        public TableBinding getModelBinding() {
            return this;
        }

        public TableBinding getNodeReference() {
            return this;
        }

        public String getNodeId() {
            return tableId;
        }

        public FormInstance getContext() {
            return form;
        }

        public DataContext getParentContext() {
            return parent;
        }

        void set(FormInstance form, DataContext parent, String tableId) {
            this.form = form;
            this.parent = parent == null ? DataScope.GLOBAL : parent;
            this.tableId = tableId;
            reload();
        }

        DataModel model() {
            return Binding.model(form);
        }

        public TableNode node() {
            Node n = Binding.node(form, tableId);
            return n instanceof TableNode ? (TableNode) n : null;
        }

        /** Re-reads the row contexts from the table node. */
        public void reload() {
            TableNode n = node();
            if (n == null) {
                rows = Collections.emptyList();
                return;
            }
            try {
                List<DataContext> l = n.getEntryContexts(model().getSession(), parent);
                rows = l == null ? Collections.emptyList() : new ArrayList<>(l);
            } catch (Exception e) {
                LoggerFactory.getLogger(TableView.class).warn("cannot read rows of {}", tableId, e);
                rows = Collections.emptyList();
            }
        }

        public int size() {
            return rows.size();
        }

        /** Context of row {@code row}; null for a placeholder row. */
        public DataContext rowContext(int row) {
            return row >= 0 && row < rows.size() ? rows.get(row) : null;
        }

        /** Index of the row with this context (by equality or JSON form); -1 if none. */
        public int indexOf(Object ctx) {
            if (ctx == null) {
                return -1;
            }
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).equals(ctx) || rows.get(i).toString().equals(ctx.toString())) {
                    return i;
                }
            }
            return -1;
        }

        public Object read(int row, String id) {
            DataContext ctx = rowContext(row);
            return ctx == null || id == null ? null : Binding.read(form, ctx, id);
        }

        /** Appends a row at the end (or inserts it at {@code at}); returns its index or -1. */
        public int addRow(int at) {
            TableNode n = node();
            if (n == null) {
                return -1;
            }
            UpdateContext uc = new UpdateContext();
            DataContext added;
            try {
                if (at < 0 || at >= rows.size()) {
                    added = n.appendRow(model().getSession(), parent, uc);
                    at = rows.size();
                } else {
                    added = n.insertRow(model().getSession(), parent, at, uc);
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot add a row to " + tableId, e);
            }
            Binding.journalRow(form, parent, n, added, at, null);
            model().setChanged(true);
            reload();
            return Math.min(at, rows.size() - 1);
        }

        /** Deletes a row through the meta model's row-delete actions of the table, which may refuse it (false). */
        public boolean deleteRow(int row) throws ContainerException {
            TableNode n = node();
            DataContext ctx = rowContext(row);
            if (n == null || ctx == null) {
                return false;
            }
            Object deleted = model().getSession().rowData(ctx);
            boolean done = model().deleteRow(tableId, ctx, java.util.Locale.getDefault());
            if (done) {
                Binding.journalRow(form, parent, n, ctx, row, deleted);
                model().setChanged(true);
            }
            reload();
            return done;
        }
    }

    protected TableBinding binding;
    protected final TableDataModel dataModel;
    private final Map<String, Action> tableActions = new HashMap<>();
    DetailTable owner;

    public TableView(TableDataModel model) {
        super(model);
        this.dataModel = model;
        model.view = this;
        setAutoCreateColumnsFromModel(false);
        setSurrendersFocusOnKeystroke(true);
        setFillsViewportHeight(true);
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setRowHeight(Math.max(getRowHeight(), getFontMetrics(getFont()).getHeight() + 6));
        getTableHeader().setReorderingAllowed(false);
        getTableHeader().setDefaultRenderer(new HeaderRenderer());
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                int col = columnAtPoint(e.getPoint());
                if (row < 0 || col < 0) {
                    return;
                }
                ColumnDefinition d = dataModel.getColumnDefinition(convertColumnIndexToModel(col));
                if (d.handleClick(TableView.this, convertRowIndexToModel(row), e, getCellRect(row, col, false))) {
                    e.consume();
                }
            }
        });
    }

    public Logger getLogger() {
        return LoggerFactory.getLogger(getClass());
    }

    public TableBinding getBinding() {
        return binding;
    }

    public TableDataModel getDataModel() {
        return dataModel;
    }

    public FormInstance getFormInstance() {
        return binding == null ? null : binding.getContext();
    }

    /** Binds the view to table node {@code tableId} in context {@code parent} of {@code form}. */
    public void bind(FormInstance form, DataContext parent, String tableId) {
        if (binding == null) {
            binding = new TableBinding();
        }
        binding.set(form, parent, tableId);
        refreshData();
    }

    /** Re-reads rows and values after a data change, keeping the selection. */
    public void refreshData() {
        int selected = getSelectedRow();
        int oldCount = getRowCount();
        if (binding != null) {
            binding.reload();
        }
        for (ColumnDefinition d : dataModel.columns) {
            d.invalidate();
        }
        if (isEditing() && oldCount == dataModel.getRowCount()) {
            dataModel.fireTableRowsUpdated(0, Math.max(0, oldCount - 1));
            return;
        }
        if (oldCount == dataModel.getRowCount() && oldCount > 0) {
            dataModel.fireTableRowsUpdated(0, oldCount - 1);
        } else {
            dataModel.fireTableDataChanged();
            if (selected >= 0 && selected < getRowCount()) {
                setRowSelectionInterval(selected, selected);
            }
        }
        getTableHeader().repaint();
    }

    /** Adds a column definition (in display order). */
    public void addColumnDefinition(ColumnDefinition d) {
        dataModel.columns.add(d);
        TableColumn tc = new TableColumn(dataModel.columns.size() - 1);
        tc.setHeaderValue(d);
        tc.setCellRenderer(d.createRenderer(this));
        tc.setCellEditor(d.createEditor(this));
        tc.setPreferredWidth(d.getPreferredPixelWidth(this));
        tc.setMinWidth(Math.min(tc.getPreferredWidth(), 20));
        d.install(this);
        addColumn(tc);
        dataModel.fireTableStructureChanged();
    }

    public List<ColumnDefinition> getColumnDefinitions() {
        return Collections.unmodifiableList(dataModel.columns);
    }

    public int getDefinedColumnCount() {
        return dataModel.columns.size();
    }

    public ColumnDefinition getColumnDefinition(int column) {
        return dataModel.getColumnDefinition(column);
    }

    /** Writes an edited value: placeholder rows are created first, then the value goes through the model. */
    void writeCell(int row, ColumnDefinition d, Object value) {
        if (binding == null || binding.getContext() == null) {
            return;
        }
        if (row >= binding.size()) {
            if (value == null) {
                return;
            }
            while (binding.size() <= row) {
                if (binding.addRow(-1) < 0) {
                    return;
                }
            }
            fireRowAdded(row);
        }
        DataContext ctx = binding.rowContext(row);
        if (ctx != null && Binding.write(this, binding.getContext(), ctx, d.getValueKey(), value)) {
            fireRowChanged(row);
        }
        refreshData();
    }

    void fireRowAdded(int row) {
        if (owner != null) {
            owner.fireListEvent(0, row);
        }
    }

    void fireRowChanged(int row) {
        if (owner != null) {
            owner.fireListEvent(2, row);
        }
    }

    /** Selected row in model coordinates (-1 if none). */
    public int getSelectedModelRow() {
        int r = getSelectedRow();
        return r < 0 ? -1 : convertRowIndexToModel(r);
    }

    /** Selects a model row and scrolls to it. */
    public void selectRow(int modelRow) {
        if (modelRow < 0 || modelRow >= getRowCount()) {
            clearSelection();
            return;
        }
        int r = convertRowIndexToView(modelRow);
        setRowSelectionInterval(r, r);
        scrollRectToVisible(getCellRect(r, 0, true));
    }

    public Action getTableAction(String key) {
        return tableActions.get(key);
    }

    public void putTableAction(String key, Action action) {
        tableActions.put(key, action);
        getActionMap().put(key, action);
    }

    public boolean isTransposed() {
        return false;
    }

    /** Sorts by the given model column (ascending), or removes sorting for -1. */
    public void sortBy(int column, boolean ascending) {
        if (column < 0 || column >= dataModel.getColumnCount()) {
            setRowSorter(null);
            return;
        }
        TableRowSorter<TableDataModel> sorter = new TableRowSorter<>(dataModel);
        for (int i = 0; i < dataModel.getColumnCount(); i++) {
            sorter.setComparator(i, VALUE_ORDER);
        }
        sorter.setSortKeys(List.of(new RowSorter.SortKey(column, ascending ? SortOrder.ASCENDING : SortOrder.DESCENDING)));
        setRowSorter(sorter);
    }

    /** Order of raw node values: nulls last, numbers/dates/strings by their natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static final Comparator<Object> VALUE_ORDER = (a, b) -> {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
    };

    /** Text painted in the empty table (info key of the DetailTable). */
    String emptyText() {
        return owner == null ? null : owner.getInfoText();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        String text = dataModel.getEntryCount() == 0 && getRowCount() == 0 ? emptyText() : null;
        if (text != null && !text.isEmpty()) {
            g.setColor(UIManager.getColor("Label.disabledForeground") != null
                    ? UIManager.getColor("Label.disabledForeground") : java.awt.Color.GRAY);
            g.drawString(text, 6, g.getFontMetrics().getAscent() + 4);
        }
    }

    /** Header renderer: the column's own header component if it has one, else its label (wrapped). */
    class HeaderRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = 1L;

        HeaderRenderer() {
            setHorizontalAlignment(SwingConstants.CENTER);
            setVerticalAlignment(SwingConstants.BOTTOM);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            ColumnDefinition d = value instanceof ColumnDefinition ? (ColumnDefinition) value : null;
            if (d != null && d.getHeader() instanceof JComponent) {
                JComponent h = (JComponent) d.getHeader();
                if (h instanceof JLabel && (((JLabel) h).getText() == null || ((JLabel) h).getText().isEmpty())
                        && d.getKey() != null) {
                    ((JLabel) h).setText(d.getHeaderText(getFormInstance()));
                }
                return h;
            }
            String text = d == null ? String.valueOf(value) : d.getHeaderText(getFormInstance());
            int w = table.getColumnModel().getColumn(column).getWidth() - 8;
            setText("<html><body style='width:" + Math.max(w, 10) + "px;text-align:center'>"
                    + text.replace("&", "&amp;").replace("<", "&lt;") + "</body></html>");
            setFont(table.getTableHeader().getFont());
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            setBackground(UIManager.getColor("TableHeader.background"));
            setOpaque(true);
            return this;
        }
    }
}
