/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import javax.swing.table.DefaultTableCellRenderer;

/** Text renderer of EntryTable cells; subclasses map the value to its display text. */
public class TextCellRenderer extends DefaultTableCellRenderer implements CellRenderer {
    private static final long serialVersionUID = 1L;
    private final String prototype;

    /** @param prototype sample text for the cell's minimum width (may be null) */
    public TextCellRenderer(String prototype) {
        this.prototype = prototype;
    }

    protected String getDisplayText(String value) {
        return value == null ? "" : value;
    }

    @Override
    protected void setValue(Object value) {
        setText(getDisplayText(value == null ? null : String.valueOf(value)));
    }
}
