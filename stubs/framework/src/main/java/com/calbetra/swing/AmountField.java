/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

/** Model-bound integer amount (Long) input. */
public class AmountField extends BoundTextField {
    private static final long serialVersionUID = 1L;

    public AmountField() {
        setHorizontalAlignment(RIGHT);
    }

    @Override
    protected String format(Object value) {
        return Formats.formatNumber(value, "#,##0");
    }

    @Override
    protected Object parse(String text) {
        return Formats.parseNumber(text).setScale(0, java.math.RoundingMode.HALF_UP).longValue();
    }
}
