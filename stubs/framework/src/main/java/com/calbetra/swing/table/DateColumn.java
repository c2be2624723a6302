/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

/** The date column (Calendar), width in characters. */
public class DateColumn extends ColumnDefinition {
    public DateColumn(String key, int width) {
        super(key, null, width);
        kind = Kind.DATE;
    }
}
