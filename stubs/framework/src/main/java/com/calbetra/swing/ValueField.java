/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

/**
 * Value field: plain text when unbound (search input, manual path); with a model id it shows that
 * node's value like the other model-bound inputs (read-only for a computed node).
 */
public class ValueField extends BoundTextField {
    private static final long serialVersionUID = 1L;

    @Override
    public String getValue() {
        String t = getText();
        return t == null || t.isEmpty() ? null : t;
    }

    public void setValue(String value) {
        setText(value == null ? "" : value);
    }

    @Override
    protected String format(Object value) {
        return com.calbetra.util.Formats.format(value, java.util.Locale.getDefault());
    }

    @Override
    protected Object parse(String text) {
        return text;
    }

    /** A field used as a frame around other components (the import dialog's search bar) is as high as they need. */
    @Override
    public java.awt.Dimension getPreferredSize() {
        java.awt.Dimension d = super.getPreferredSize();
        if (getComponentCount() > 0 && getLayout() != null) {
            d.height = Math.max(d.height, getLayout().preferredLayoutSize(this).height);
        }
        return d;
    }
}
