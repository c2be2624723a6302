/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

/** Model-bound text (String) input. */
public class TextField extends BoundTextField {
    private static final long serialVersionUID = 1L;

    public TextField() {
    }

    @Override
    protected String format(Object value) {
        return String.valueOf(value);
    }

    @Override
    protected Object parse(String text) {
        return text;
    }
}
