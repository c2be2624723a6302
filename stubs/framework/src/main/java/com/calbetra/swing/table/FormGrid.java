/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

/**
 * A panel whose children sit in the columns of the {@link DetailTable}s it is registered with
 * (DetailTable.setFooter): a cell (row, column[, span]) starts at the left edge of that table
 * column and is as wide as the spanned columns. The grid stays wherever the dialog put it; one
 * grid may serve several tables (the first one showing gives the geometry).
 */
public class FormGrid extends JPanel {
    private static final long serialVersionUID = 1L;
    private final List<DetailTable> tables = new ArrayList<>();
    private int rowCount;
    private int indent;
    private int[][] lastGeometry;

    public FormGrid() {
        super(new FormGridLayout());
        setOpaque(false);
    }

    @Override
    public void setLayout(LayoutManager mgr) {
        super.setLayout(mgr instanceof FormGridLayout || getLayout() == null ? mgr : getLayout());
    }

    public void add(Component component, FormGridLayout.Constraints constraints) {
        super.add(component, constraints);
    }

    /** Minimum number of grid rows. */
    public void setRowCount(int rowCount) {
        this.rowCount = Math.max(rowCount, 0);
        revalidate();
    }

    public int getRowCount() {
        return rowCount;
    }

    /** Left indent in pixels of the cells in the first column. */
    public void setIndent(int indent) {
        this.indent = Math.max(indent, 0);
        revalidate();
    }

    public int getIndent() {
        return indent;
    }

    void link(DetailTable table) {
        if (!tables.contains(table)) {
            tables.add(table);
        }
        revalidate();
    }

    /** The table that gives the column geometry: the first linked one that is showing. */
    DetailTable geometrySource() {
        for (DetailTable t : tables) {
            if (t.isShowing()) {
                return t;
            }
        }
        return tables.isEmpty() ? null : tables.get(0);
    }

    /** Called by a linked table when its columns moved or resized; re-lays out if the geometry changed. */
    void tableGeometryChanged() {
        DetailTable t = geometrySource();
        int[][] g = t == null ? null : t.columnGeometry(this);
        if (g != null && !Arrays.deepEquals(g, lastGeometry)) {
            lastGeometry = g;
            revalidate();
            repaint();
        }
    }
}
