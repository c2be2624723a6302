/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.data.DataEvent;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.swing.Bindable;
import com.calbetra.swing.Binding;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableRowSorter;

/**
 * Read-only (by default) selectable table over a table node ({@link #setModelKey}), e.g. search
 * results. Selecting a row runs the selection command in that row's context (a command of an
 * enclosing command target, a mapped dialog or a form action such as saveSelectedIndex); a double
 * click runs the default command.
 */
public class DataTable extends TableView implements Bindable {
    private static final long serialVersionUID = 1L;
    private String modelKey;
    private String selectionCommand;
    private String defaultCommand;
    private boolean fireOnDoubleClick;
    private boolean sortable = true;
    private boolean externalHeader;
    private TableSorter sorter;
    private FormInstance form;
    private DataContext context;
    private final DetailColumnModel detailColumnModel = new DetailColumnModel(this);
    private int lastSelected = -1;

    public DataTable() {
        super(new TableDataModel());
        dataModel.editable = false;
        getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                selectionChanged();
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && fireOnDoubleClick && defaultCommand != null
                        && rowAtPoint(e.getPoint()) >= 0) {
                    FormsDialog.performAction(DataTable.this, null, defaultCommand, form, selectedContext());
                }
            }
        });
    }

    public void setModelKey(String key) {
        this.modelKey = key;
        if (form != null) {
            bind(form, context);
        }
    }

    @Override
    public void bind(FormInstance form, DataContext context) {
        this.form = form;
        this.context = context;
        super.bind(form, context, modelKey);
    }

    @Override
    public void update(DataEvent event) {
        if (form != null) {
            refreshData();
        }
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (form == null) {
            Binding.autoBind(this);
        }
    }

    @Override
    public TableDataModel getDataModel() {
        syncRows();
        return dataModel;
    }

    /** Reloads the rows if the table node changed size since the last refresh (e.g. after a search action). */
    private void syncRows() {
        TableBinding b = getBinding();
        if (b != null && b.node() != null && b.node().size(Binding.model(form).getSession(), b.getParentContext()) != b.size()) {
            refreshData();
        }
    }

    @Override
    public void selectRow(int modelRow) {
        syncRows();
        super.selectRow(modelRow);
    }

    public void setVisibleRowCount(int rows) {
        Dimension d = getPreferredScrollableViewportSize();
        setPreferredScrollableViewportSize(new Dimension(d.width, Math.max(rows, 1) * getRowHeight()));
    }

    public void setEditable(boolean editable) {
        dataModel.editable = editable;
    }

    public void setRowSelectionMode(int mode) {
        setSelectionMode(mode);
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
        applySorter();
    }

    public void setSorter(TableSorter sorter) {
        this.sorter = sorter;
        applySorter();
    }

    private void applySorter() {
        if (!sortable) {
            setRowSorter(null);
            return;
        }
        TableRowSorter<TableDataModel> rs = new TableRowSorter<>(dataModel);
        List<RowSorter.SortKey> keys = new ArrayList<>();
        for (int i = 0; i < dataModel.columns.size(); i++) {
            rs.setComparator(i, VALUE_ORDER);
            rs.setSortable(i, dataModel.columns.get(i).isSortable());
        }
        if (sorter != null) {
            for (ColumnDefinition d : sorter.getColumns()) {
                int i = dataModel.columns.indexOf(d);
                if (i >= 0) {
                    keys.add(new RowSorter.SortKey(i, TableSorter.ascending(d) ? SortOrder.ASCENDING : SortOrder.DESCENDING));
                }
            }
        }
        rs.setSortKeys(keys);
        setRowSorter(rs);
    }

    public void setSelectionCommand(String command) {
        this.selectionCommand = command;
    }

    public void setDefaultCommand(String command) {
        this.defaultCommand = command;
    }

    public void setFireOnDoubleClick(boolean fire) {
        this.fireOnDoubleClick = fire;
    }

    /** Adds a column (in display order). */
    public void addColumn(ColumnDefinition column) {
        addColumnDefinition(column);
        int w = 0;
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            w += getColumnModel().getColumn(i).getPreferredWidth();
        }
        setPreferredScrollableViewportSize(new Dimension(w, getPreferredScrollableViewportSize().height));
        if (getRowSorter() != null || sorter != null) {
            applySorter();
        }
    }

    public DetailColumnModel getDetailColumnModel() {
        return detailColumnModel;
    }

    /** Context of the (lead) selected row; null if none. */
    public DataContext selectedContext() {
        int r = getSelectedModelRow();
        return r < 0 || getBinding() == null ? null : getBinding().rowContext(r);
    }

    private void selectionChanged() {
        int r = getSelectedModelRow();
        if (r == lastSelected) {
            return;
        }
        lastSelected = r;
        DataContext ctx = selectedContext();
        if (selectionCommand != null && ctx != null && form != null) {
            FormsDialog.performAction(this, null, selectionCommand, form, ctx);
        }
    }

    void useExternalHeader() {
        externalHeader = true;
    }

    @Override
    protected void configureEnclosingScrollPane() {
        if (!externalHeader) {
            super.configureEnclosingScrollPane();
        }
    }
}
