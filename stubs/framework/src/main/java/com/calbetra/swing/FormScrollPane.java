/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.Component;

import javax.swing.JScrollPane;

/** Scroll pane of the forms (faster wheel scrolling). */
public class FormScrollPane extends JScrollPane {
    private static final long serialVersionUID = 1L;

    public FormScrollPane() {
        getVerticalScrollBar().setUnitIncrement(16);
    }

    public FormScrollPane(Component view) {
        super(view);
        getVerticalScrollBar().setUnitIncrement(16);
    }
}
