/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

/** Choice column (e.g. a percentage): a combo over the node's enumeration; width in pixels. */
public class SelectionColumn extends ColumnDefinition {
    public SelectionColumn(String key, int width) {
        super(key, null, width);
        kind = Kind.CODE;
        widthInPixels = true;
    }
}
