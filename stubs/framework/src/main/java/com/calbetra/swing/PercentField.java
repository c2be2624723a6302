/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

/** Model-bound percent (Double, as entered) input. */
public class PercentField extends BoundTextField {
    private static final long serialVersionUID = 1L;

    public PercentField() {
        setHorizontalAlignment(RIGHT);
    }

    @Override
    protected String format(Object value) {
        return Formats.formatNumber(value, "0.##");
    }

    @Override
    protected Object parse(String text) {
        return Formats.parseNumber(text).doubleValue();
    }
}
