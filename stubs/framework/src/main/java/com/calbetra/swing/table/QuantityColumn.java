/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

/** The quantity column (Double, up to 6 decimals), width in characters. */
public class QuantityColumn extends ColumnDefinition {
    public QuantityColumn(String key, int width) {
        super(key, null, width);
        kind = Kind.QUANTITY;
    }
}
