/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.util.List;

/** Model-bound text (String) input; a code of the node's enumeration is shown as its text. */
public class TextField extends BoundTextField {
    private static final long serialVersionUID = 1L;

    public TextField() {
    }

    @Override
    protected String format(Object value) {
        for (String[] e : entries()) {
            if (e[0].equals(value)) {
                return e[1];
            }
        }
        return String.valueOf(value);
    }

    @Override
    protected Object parse(String text) {
        for (String[] e : entries()) {
            if (e[1].equals(text)) {
                return e[0];
            }
        }
        return text;
    }

    /** {code, text} pairs of the bound node's enumeration; empty if it has none. */
    private List<String[]> entries() {
        return getFormInstance() == null || getModelId() == null ? List.of()
                : Binding.entries(getFormInstance(), getDataContext(), getModelId());
    }
}
