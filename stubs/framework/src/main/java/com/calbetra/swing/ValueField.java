/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import javax.swing.JTextField;

/** Unbound value field (search input, manual path): plain text value. */
public class ValueField extends JTextField implements ModelComponent {
    private static final long serialVersionUID = 1L;
    private String modelId;

    public String getValue() {
        String t = getText();
        return t == null || t.isEmpty() ? null : t;
    }

    public void setValue(String value) {
        setText(value == null ? "" : value);
    }

    public void setModelId(String id) {
        this.modelId = id;
    }

    @Override
    public String getModelId() {
        return modelId;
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
