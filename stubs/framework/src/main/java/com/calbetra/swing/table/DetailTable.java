/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.data.DataContext;
import com.calbetra.events.ListEvent;
import com.calbetra.events.ListListener;
import com.calbetra.fk.api.data.DataEvent;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.swing.Bindable;
import com.calbetra.swing.Binding;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumnModel;

/**
 * Editable, growable table over a table node of the model ({@link #setModelId}): one row per entry
 * of the node in the bound context, one column per {@link ColumnDefinition}. The binding walk of
 * the dialog calls {@link #bind}; data changes arrive through {@link #update}. Rows are added and
 * deleted through the table node (its row-delete actions may refuse). Registered footers
 * ({@link #setFooter}) lay out their cells under this table's columns.
 */
public class DetailTable extends JPanel implements Bindable {
    private static final long serialVersionUID = 1L;

    private String modelId;
    private String titleKey;
    private String infoKey;
    private String wizardId;
    private int initialRowCount = 1;
    private int visibleRows = 5;
    private int defaultSortColumn = -1;
    private int actionMode = 1;
    private boolean editable = true;
    private boolean toolbarVisible = true;
    private boolean sortingEnabled = true;
    private boolean rowsAddable = true;
    private boolean rowsExpandable;
    private final List<FormGrid> footers = new ArrayList<>();
    private TableView view;
    private FormRowPanel rowComponent;
    private JScrollPane scroll;
    private JPanel toolbar;
    private JButton addButton;
    private JButton deleteButton;
    private final JLabel caption = new JLabel();
    private FormInstance form;
    private DataContext context;
    private final RowListModel listModel = new RowListModel();

    /** Row events of the table (add, remove, change, move, select). */
    public static class RowListModel {
        private final List<ListListener> listeners = new CopyOnWriteArrayList<>();

        public void addListListener(ListListener l) {
            listeners.add(l);
        }

        void fire(int type, ListEvent e) {
            for (ListListener l : listeners) {
                switch (type) {
                    case 0: l.rowAdded(e); break;
                    case 1: l.rowRemoved(e); break;
                    case 2: l.rowChanged(e); break;
                    case 3: l.rowMoved(e); break;
                    default: l.rowSelected(e);
                }
            }
        }
    }

    public DetailTable() {
        this(0, true);
    }

    /** @param numberOfColumns expected column count (a hint); @param editable whether cells can be edited */
    public DetailTable(int numberOfColumns, boolean editable) {
        super(new BorderLayout());
        this.editable = editable;
        setOpaque(false);
        caption.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));
        caption.setVisible(false);
        add(caption, BorderLayout.NORTH);
        add(getScroll(), BorderLayout.CENTER);
        add(getToolbar(), BorderLayout.SOUTH);
        updateToolbar();
    }

    /** The table view; subclasses may supply their own (e.g. an EditableTable with other actions). */
    protected TableView createTableModel() {
        return new EditableTable(new TableDataModel(), 0);
    }

    /** The row component that stands for the current row (see {@link FormRowPanel}). */
    protected FormRowPanel createRowComponent() {
        return new FormRowPanel();
    }

    TableView getView() {
        if (view == null) {
            view = createTableModel();
            view.owner = this;
            view.getDataModel().editable = editable;
            view.getDataModel().minRows = initialRowCount;
            view.getSelectionModel().addListSelectionListener((ListSelectionEvent e) -> {
                if (!e.getValueIsAdjusting()) {
                    updateToolbar();
                    fireListEvent(4, view.getSelectedModelRow());
                }
            });
            view.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
                public void columnAdded(TableColumnModelEvent e) { footersChanged(); }
                public void columnRemoved(TableColumnModelEvent e) { footersChanged(); }
                public void columnMoved(TableColumnModelEvent e) { footersChanged(); }
                public void columnMarginChanged(ChangeEvent e) { footersChanged(); }
                public void columnSelectionChanged(ListSelectionEvent e) { }
            });
            view.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) { footersChanged(); }

                @Override
                public void componentMoved(ComponentEvent e) { footersChanged(); }
            });
            view.addHierarchyBoundsListener(new HierarchyBoundsListener() {
                public void ancestorMoved(HierarchyEvent e) { footersChanged(); }
                public void ancestorResized(HierarchyEvent e) { footersChanged(); }
            });
        }
        return view;
    }

    private JScrollPane getScroll() {
        if (scroll == null) {
            scroll = new JScrollPane(getView());
            scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
        return scroll;
    }

    private JPanel getToolbar() {
        if (toolbar == null) {
            toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
            toolbar.setOpaque(false);
            addButton = new JButton("+");
            addButton.setToolTipText("Zeile hinzufügen");
            addButton.setRequestFocusEnabled(false); // a click leaves the focus to the new row's first cell
            addButton.addActionListener(e -> runAction("TAB_ADD_ROW", e));
            deleteButton = new JButton("\u2212");
            deleteButton.setToolTipText("Zeile löschen");
            deleteButton.addActionListener(e -> runAction("TAB_DEL_ROW", e));
            toolbar.add(addButton);
            toolbar.add(deleteButton);
        }
        return toolbar;
    }

    private void runAction(String key, ActionEvent e) {
        Action a = getView().getTableAction(key);
        if (a != null) {
            a.actionPerformed(new ActionEvent(getView(), ActionEvent.ACTION_PERFORMED, key));
        } else if (getView() instanceof EditableTable) {
            if ("TAB_ADD_ROW".equals(key)) {
                ((EditableTable) getView()).addRow();
            } else {
                ((EditableTable) getView()).deleteSelectedRow();
            }
        }
        updateToolbar();
    }

    private void updateToolbar() {
        if (toolbar == null) {
            return;
        }
        boolean bound = form != null;
        toolbar.setVisible(toolbarVisible && editable && actionMode != -1);
        addButton.setVisible(rowsAddable);
        addButton.setEnabled(bound && isEnabled());
        TableView v = getView();
        int sel = v.getSelectedModelRow();
        deleteButton.setVisible(rowsAddable || rowsExpandable);
        deleteButton.setEnabled(bound && isEnabled() && sel >= 0 && v.getBinding() != null && sel < v.getBinding().size());
    }

    // ------------------------------------------------------------------ binding

    /** Table node id in the bound context (the title key when no model id was set). */
    public String getModelId() {
        return modelId != null ? modelId : titleKey;
    }

    public void setModelId(String tableId) {
        this.modelId = tableId;
        if (form != null) {
            bind(form, context);
        }
    }

    @Override
    public void bind(FormInstance form, DataContext context) {
        this.form = form;
        this.context = context;
        if (!toolbarVisible && editable && actionMode != -1
                && getColumns().stream().noneMatch(c -> c instanceof DeleteRowColumn)) {
            addColumn(new DeleteRowColumn()); // without toolbar, rows are deleted by a control of their own
        }
        getView().bind(form, context, getModelId());
        getRowComponent().setRowFormInstance(form);
        updateCaption();
        applySorting();
        updateToolbar();
        revalidate();
    }

    @Override
    public void update(DataEvent event) {
        if (form == null) {
            return;
        }
        getView().refreshData();
        updateCaption();
        updateToolbar();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (form == null) {
            Binding.autoBind(this);
        }
    }

    // ------------------------------------------------------------------ configuration

    public void setTitleKey(String key) {
        this.titleKey = key;
        updateCaption();
    }

    private void updateCaption() {
        String text = titleKey == null || form == null ? null : Binding.text(form, titleKey);
        boolean show = text != null && !text.isEmpty() && !text.equals(titleKey);
        caption.setText(show ? text : "");
        caption.setVisible(show);
    }

    /** Text shown in the empty table. */
    public void setInfoKey(String key) {
        this.infoKey = key;
        getView().repaint();
    }

    String getInfoText() {
        if (infoKey == null) {
            return null;
        }
        String t = Binding.text(form, infoKey);
        return t == null || t.equals(infoKey) ? null : t;
    }

    public void addColumn(ColumnDefinition column) {
        getView().addColumnDefinition(column);
        updatePreferredSize();
    }

    public List<ColumnDefinition> getColumns() {
        return getView().getColumnDefinitions();
    }

    /** Registers a grid whose cells line up under this table's columns (several allowed; not reparented). */
    public void setFooter(FormGrid footer) {
        if (footer != null && !footers.contains(footer)) {
            footers.add(footer);
            footer.link(this);
        }
    }

    public List<FormGrid> getFooters() {
        return footers;
    }

    private void footersChanged() {
        for (FormGrid f : footers) {
            f.tableGeometryChanged();
        }
    }

    /** Placeholder rows shown (and created on first input) while the table has fewer entries. */
    public void setInitialRowCount(int count) {
        this.initialRowCount = Math.max(count, 0);
        getView().getDataModel().minRows = initialRowCount;
        getView().getDataModel().fireTableDataChanged();
        updatePreferredSize();
    }

    /** Height in rows of the visible table area (0 = no fixed height; the layout decides). */
    public void setVisibleRows(int rows) {
        this.visibleRows = Math.max(rows, 0);
        updatePreferredSize();
    }

    private void updatePreferredSize() {
        TableView v = getView();
        int w = 0;
        TableColumnModel cm = v.getColumnModel();
        for (int i = 0; i < cm.getColumnCount(); i++) {
            w += cm.getColumn(i).getPreferredWidth();
        }
        int rows = visibleRows > 0 ? visibleRows : Math.max(Math.max(initialRowCount, 3), v.getRowCount());
        v.setPreferredScrollableViewportSize(new Dimension(Math.max(w, 60), rows * v.getRowHeight()));
        revalidate();
    }

    public void setDefaultSortColumn(int column) {
        this.defaultSortColumn = column;
        applySorting();
    }

    public void setSortingEnabled(boolean enabled) {
        this.sortingEnabled = enabled;
        applySorting();
    }

    private void applySorting() {
        getView().sortBy(sortingEnabled ? defaultSortColumn : -1, true);
    }

    /** Row action mode: 0 = toolbar below the table (default), -1 = no row actions. */
    public void setActionMode(int mode) {
        this.actionMode = mode;
        updateToolbar();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        getView().getDataModel().editable = editable;
        updateToolbar();
    }

    public void setToolbarVisible(boolean visible) {
        this.toolbarVisible = visible;
        updateToolbar();
    }

    public void setRowsAddable(boolean addable) {
        this.rowsAddable = addable;
        updateToolbar();
    }

    public void setRowsExpandable(boolean expandable) {
        this.rowsExpandable = expandable;
        updateToolbar();
    }

    /** Wizard opened for a row (by wizard columns without an own id). */
    public void setWizardId(String wizardId) {
        this.wizardId = wizardId;
    }

    public String getWizardId() {
        return wizardId;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getView().setEnabled(enabled);
        updateToolbar();
    }

    // ------------------------------------------------------------------ access

    /** The Swing table component. */
    public JTable getTableComponent() {
        return getView();
    }

    public TableColumnModel getColumnModel() {
        return getView().getColumnModel();
    }

    public FormRowPanel getRowComponent() {
        if (rowComponent == null) {
            rowComponent = createRowComponent();
            if (rowComponent != null) {
                rowComponent.table = this;
                rowComponent.setRowFormInstance(form);
            }
        }
        return rowComponent;
    }

    public RowListModel getListModel() {
        return listModel;
    }

    /** 0 added, 1 removed, 2 changed, 3 moved, 4 selected. */
    void fireListEvent(int type, int row) {
        listModel.fire(type, new ListEvent(this, row));
    }

    /** Column rectangles (x, width) of the table in the coordinates of {@code target}; null if not laid out. */
    int[][] columnGeometry(Component target) {
        TableView v = getView();
        if (!v.isShowing() || !target.isShowing() || v.getColumnCount() == 0) {
            return null;
        }
        TableColumnModel cm = v.getColumnModel();
        int[][] g = new int[cm.getColumnCount()][2];
        int x = 0;
        java.awt.Point origin = javax.swing.SwingUtilities.convertPoint(v, 0, 0, target);
        for (int i = 0; i < cm.getColumnCount(); i++) {
            int w = cm.getColumn(i).getWidth();
            g[i][0] = origin.x + x;
            g[i][1] = w;
            x += w;
        }
        return g;
    }

    /** Preferred column widths (used before the table is laid out). */
    int[] preferredColumnWidths() {
        TableColumnModel cm = getView().getColumnModel();
        int[] w = new int[cm.getColumnCount()];
        for (int i = 0; i < w.length; i++) {
            w[i] = cm.getColumn(i).getWidth() > 0 ? cm.getColumn(i).getWidth() : cm.getColumn(i).getPreferredWidth();
        }
        return w;
    }
}
