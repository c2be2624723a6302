/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.events.SelectionEvent;
import com.calbetra.forms.casemanager.FileEntryList;
import com.calbetra.forms.swing.FormsDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Single-selection table over an entry list ({@link FileEntryList}): each column shows the entry
 * attribute of its model index. Selection changes call {@link #selectionChanged}; a double click
 * or Enter runs the default command of the enclosing command target.
 */
public class EntryTable extends JTable {
    private static final long serialVersionUID = 1L;
    private final ColumnModel columnDefinitions = new ColumnModel(this);
    private final SelectionHandler selectionHandler = new SelectionHandler();
    private final EntryModel entryModel;
    private FileEntryList entries;
    private String defaultCommand;
    private int textAlignment = -1;
    private boolean externalHeader;
    private int knownCount;

    /** Fires the table's selection events; it is their source. */
    public class SelectionHandler {
        public void fireSelectionChanged() {
            selectionChanged(new SelectionEvent(this));
        }
    }

    private final class EntryModel extends AbstractTableModel {
        private static final long serialVersionUID = 1L;

        @Override
        public int getRowCount() {
            return entries == null ? 0 : entries.getEntryCount();
        }

        @Override
        public int getColumnCount() {
            return entries == null || entries.getColumnKeys() == null ? 0 : entries.getColumnKeys().size();
        }

        @Override
        public Object getValueAt(int row, int column) {
            return entries == null ? null : entries.getValueAt(row, column);
        }
    }

    public EntryTable() {
        this.entryModel = new EntryModel();
        setModel(entryModel);
        setAutoCreateColumnsFromModel(false);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getTableHeader().setReorderingAllowed(false);
        setFillsViewportHeight(true);
        getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                selectionHandler.fireSelectionChanged();
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && rowAtPoint(e.getPoint()) >= 0) {
                    runDefaultCommand();
                }
            }
        });
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "defaultCommand");
        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "defaultCommand");
        // Up and Ctrl+Up of the focused table (users may reroute them through the action map)
        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "selectPreviousRow");
        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.CTRL_DOWN_MASK),
                "selectPreviousRowChangeLead");
        getActionMap().put("defaultCommand", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                runDefaultCommand();
            }
        });
    }

    private void runDefaultCommand() {
        if (defaultCommand != null && getSelectedIndex() >= 0) {
            FormsDialog.performAction(this, null, defaultCommand, null, null);
        }
    }

    /** Called when the selection changed (or fireSelectionChanged was called). */
    protected void selectionChanged(SelectionEvent event) {
    }

    public SelectionHandler getSelectionHandler() {
        return selectionHandler;
    }

    public ColumnModel getColumnDefinitions() {
        return columnDefinitions;
    }

    void columnAdded(ColumnDefinition d) {
        TableColumn tc = new TableColumn(Math.max(d.getModelIndex(), 0));
        tc.setPreferredWidth(d.getPreferredPixelWidth(this));
        CellRenderer r = d.createCellRenderer(this, null);
        if (r instanceof DefaultTableCellRenderer && textAlignment >= 0) {
            ((DefaultTableCellRenderer) r).setHorizontalAlignment(textAlignment);
        }
        tc.setCellRenderer(r);
        if (d.getHeader() instanceof Component) {
            Component h = (Component) d.getHeader();
            tc.setHeaderRenderer((JTable t, Object v, boolean s, boolean f, int row, int col) -> h);
        } else {
            tc.setHeaderValue(d.getHeader() == null ? "" : String.valueOf(d.getHeader()));
        }
        addColumn(tc);
    }

    /** Shows the entries of the list (and follows its reloads). */
    public void setEntryList(FileEntryList list) {
        this.entries = list;
        if (list != null) {
            list.addChangeListener(e -> refresh());
        }
        refresh();
    }

    private void refresh() {
        knownCount = entries == null ? 0 : entries.getEntryCount();
        entryModel.fireTableDataChanged();
    }

    public int getEntryCount() {
        int n = entries == null ? 0 : entries.getEntryCount();
        if (n != knownCount) {
            refresh();
        }
        return n;
    }

    public int getSelectedIndex() {
        int r = getSelectedRow();
        return r < 0 ? -1 : convertRowIndexToModel(r);
    }

    public void setSelectedIndex(int index) {
        getEntryCount();
        if (index < 0 || index >= getRowCount()) {
            clearSelection();
            return;
        }
        int r = convertRowIndexToView(index);
        setRowSelectionInterval(r, r);
        scrollRectToVisible(getCellRect(r, 0, true));
    }

    public void setDefaultCommand(String command) {
        this.defaultCommand = command;
    }

    public void setSortable(boolean sortable) {
        setAutoCreateRowSorter(false);
        setRowSorter(sortable ? new javax.swing.table.TableRowSorter<>(entryModel) : null);
    }

    /** Horizontal alignment of the cell texts (SwingConstants). */
    public void setTextAlignment(int alignment) {
        this.textAlignment = alignment;
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableCellRenderer r = getColumnModel().getColumn(i).getCellRenderer();
            if (r instanceof DefaultTableCellRenderer) {
                ((DefaultTableCellRenderer) r).setHorizontalAlignment(alignment);
            }
        }
    }

    public void setVisibleRows(int rows) {
        Dimension d = getPreferredScrollableViewportSize();
        setPreferredScrollableViewportSize(new Dimension(d.width, Math.max(rows, 1) * getRowHeight()));
    }

    public void setGridLinesVisible(boolean visible) {
        setShowGrid(visible);
        if (!visible) {
            setIntercellSpacing(new Dimension(0, 0));
        } else {
            setGridColor(UIManager.getColor("Table.gridColor"));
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
