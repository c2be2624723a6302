/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Layout of a {@link FormGrid}: children are placed by {@link Constraints} (row, column, span).
 * Column positions and widths come from the linked DetailTable (its actual columns, converted to
 * the grid's coordinates); without a table the columns are as wide as their widest single cell.
 */
public class FormGridLayout implements LayoutManager2 {
    private static final int ROW_GAP = 2;
    private final Map<Component, Constraints> cells = new LinkedHashMap<>();

    /** A grid cell: row, column and the number of columns it spans. */
    public static class Constraints {
        public final int row;
        public final int column;
        public final int span;

        public Constraints(int row, int column) {
            this(row, column, 1);
        }

        public Constraints(int row, int column, int span) {
            this.row = Math.max(row, 0);
            this.column = Math.max(column, 0);
            this.span = Math.max(span, 1);
        }

        /** A cell in row 0. */
        public Constraints(int column) {
            this(0, column, 1);
        }
    }

    public FormGridLayout() {
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraints) {
        cells.put(comp, constraints instanceof Constraints ? (Constraints) constraints : new Constraints(0, cells.size()));
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        addLayoutComponent(comp, null);
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        cells.remove(comp);
    }

    private int columnCount() {
        int n = 0;
        for (Constraints c : cells.values()) {
            n = Math.max(n, c.column + c.span);
        }
        return n;
    }

    private int rowCount(Container parent) {
        int n = parent instanceof FormGrid ? ((FormGrid) parent).getRowCount() : 0;
        for (Constraints c : cells.values()) {
            n = Math.max(n, c.row + 1);
        }
        return n;
    }

    /** Column x positions and widths in the parent's coordinates. */
    private int[][] columns(Container parent) {
        Insets in = parent.getInsets();
        DetailTable table = parent instanceof FormGrid ? ((FormGrid) parent).geometrySource() : null;
        int n = columnCount();
        int[][] g = table == null ? null : table.columnGeometry(parent);
        int[] widths = null;
        if (g == null && table != null) {
            widths = table.preferredColumnWidths();
        }
        if (g == null && (widths == null || widths.length == 0)) {
            widths = new int[n];
            for (Map.Entry<Component, Constraints> e : cells.entrySet()) {
                if (e.getValue().span == 1 && e.getKey().isVisible()) {
                    int c = e.getValue().column;
                    widths[c] = Math.max(widths[c], e.getKey().getPreferredSize().width);
                }
            }
        }
        if (g == null) {
            g = new int[widths.length][2];
            int x = in.left;
            for (int i = 0; i < widths.length; i++) {
                g[i][0] = x;
                g[i][1] = widths[i];
                x += widths[i];
            }
        }
        if (g.length < n) {
            int[][] more = new int[n][2];
            System.arraycopy(g, 0, more, 0, g.length);
            int x = g.length == 0 ? in.left : g[g.length - 1][0] + g[g.length - 1][1];
            for (int i = g.length; i < n; i++) {
                more[i][0] = x;
                more[i][1] = 0;
            }
            g = more;
        }
        return g;
    }

    private int[] rowHeights(Container parent) {
        int[] h = new int[rowCount(parent)];
        for (Map.Entry<Component, Constraints> e : cells.entrySet()) {
            if (e.getKey().isVisible()) {
                int r = e.getValue().row;
                h[r] = Math.max(h[r], e.getKey().getPreferredSize().height);
            }
        }
        return h;
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int[][] g = columns(parent);
        int right = in.left;
        for (int[] c : g) {
            right = Math.max(right, c[0] + c[1]);
        }
        int height = in.top + in.bottom;
        int[] h = rowHeights(parent);
        for (int i = 0; i < h.length; i++) {
            height += h[i] + (i > 0 ? ROW_GAP : 0);
        }
        return new Dimension(Math.max(right + in.right, 0), height);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int[][] g = columns(parent);
        int[] h = rowHeights(parent);
        int[] y = new int[h.length];
        int yy = in.top;
        for (int i = 0; i < h.length; i++) {
            y[i] = yy;
            yy += h[i] + ROW_GAP;
        }
        int indent = parent instanceof FormGrid ? ((FormGrid) parent).getIndent() : 0;
        for (Map.Entry<Component, Constraints> e : cells.entrySet()) {
            Component c = e.getKey();
            Constraints k = e.getValue();
            int x = g[k.column][0];
            int last = Math.min(k.column + k.span, g.length) - 1;
            int w = g[last][0] + g[last][1] - x;
            if (k.column == 0) {
                x += indent;
                w -= indent;
            }
            int ph = Math.min(c.getPreferredSize().height, h[k.row]);
            c.setBounds(x, y[k.row] + (h[k.row] - ph) / 2, Math.max(w, 0), ph);
        }
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0f;
    }

    @Override
    public void invalidateLayout(Container target) {
    }
}
