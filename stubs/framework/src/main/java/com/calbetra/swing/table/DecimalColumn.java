/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

/** The decimal column (Double), width in characters. */
public class DecimalColumn extends ColumnDefinition {
    public DecimalColumn(String key, int width) {
        super(key, null, width);
        kind = Kind.DECIMAL;
    }
}
