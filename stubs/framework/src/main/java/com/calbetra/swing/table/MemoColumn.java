/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

/** The multi-line text column, width in characters. */
public class MemoColumn extends ColumnDefinition {
    public MemoColumn(String key, int width) {
        super(key, null, width);
        kind = Kind.TEXT;
    }
}
