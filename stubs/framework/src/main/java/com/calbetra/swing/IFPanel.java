/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.LayoutManager;


/** Panel with a layout; the FormPanel (knowing its window) that the attachment code casts it to. */
public class IFPanel extends FormPanel {
    private static final long serialVersionUID = 1L;

    public IFPanel(LayoutManager layout) {
        setLayout(layout);
    }
}
