/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

/** Integer amount column (Long, right aligned, 1'234), width in characters. */
public class AmountColumn extends ColumnDefinition {
    public AmountColumn(String key, int width) {
        super(key, null, width);
        kind = Kind.AMOUNT;
    }

    public AmountColumn(String key, String labelKey, int width) {
        super(key, labelKey, width);
        kind = Kind.AMOUNT;
    }

    public AmountColumn(PropertyKey key, String labelKey, Integer width) {
        super(keyOf(key), labelKey, width);
        kind = Kind.AMOUNT;
    }
}
