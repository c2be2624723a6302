/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

/** Identifier column (read-only text), width in characters. */
public class IdColumn extends ColumnDefinition {
    public IdColumn(String key, int width) {
        super(key, null, width);
        readOnly = true;
    }
}
