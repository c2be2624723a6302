/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

/** Text column (model id, width in characters); also the EntryTable column of an entry attribute. */
public class TextColumn extends ColumnDefinition {
    public TextColumn(String key, int width) {
        super(key, null, width);
    }

    public TextColumn(String key, String labelKey, int width) {
        super(key, labelKey, width);
    }

    public TextColumn(PropertyKey key, String labelKey, Integer width) {
        super(keyOf(key), labelKey, width);
    }

    /** Column with its own header component and a model index (EntryTable) or key (DetailTable). */
    public TextColumn(Object header, int modelIndex, int width) {
        super(header, modelIndex, width);
    }

    /** Column with its own header component (e.g. a HeaderLabel) over the node {@code key}. */
    public TextColumn(Object header, String key, int width) {
        super(key, null, width);
        this.header = header;
    }
}
