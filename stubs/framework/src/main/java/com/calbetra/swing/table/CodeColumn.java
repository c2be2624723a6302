/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

/** Code-list column: a combo over the node's enumeration; width in pixels, optional popup row count. */
public class CodeColumn extends ColumnDefinition {
    private int rows;

    public CodeColumn(String key, Integer width) {
        this(key, width, 0);
    }

    public CodeColumn(String key, Integer width, Integer rows) {
        super(key, null, width);
        kind = Kind.CODE;
        widthInPixels = true;
        this.rows = rows == null ? 0 : rows;
    }

    public CodeColumn(PropertyKey key, String labelKey, Integer width) {
        super(keyOf(key), labelKey, width);
        kind = Kind.CODE;
        widthInPixels = true;
    }
}
