/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

/** Model-bound value field (the securities list's withholding tax): the node's number with two decimals. */
public class ValueField extends BoundTextField {
    private static final long serialVersionUID = 1L;

    public ValueField() {
        setHorizontalAlignment(RIGHT);
    }

    @Override
    protected String format(Object value) {
        return Formats.formatNumber(value, "#,##0.00");
    }

    @Override
    protected Object parse(String text) {
        return Formats.parseNumber(text).doubleValue();
    }
}
