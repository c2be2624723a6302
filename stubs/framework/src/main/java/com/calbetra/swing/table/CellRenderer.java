/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import javax.swing.table.TableCellRenderer;

/** Cell renderer created by a column definition. */
public interface CellRenderer extends TableCellRenderer {
}
