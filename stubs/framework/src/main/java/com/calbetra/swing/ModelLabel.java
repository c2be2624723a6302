/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

/** Right-aligned field caption. */
public class ModelLabel extends FieldLabel {
    private static final long serialVersionUID = 1L;

    public ModelLabel() {
        setHorizontalAlignment(RIGHT);
    }
}
