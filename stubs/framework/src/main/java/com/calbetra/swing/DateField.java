/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

/** Model-bound date (Calendar, dd.MM.yyyy) input. */
public class DateField extends BoundTextField {
    private static final long serialVersionUID = 1L;

    public DateField() {
    }

    @Override
    protected String format(Object value) {
        return Formats.formatDate(value);
    }

    @Override
    protected Object parse(String text) {
        return Formats.parseDate(text);
    }
}
