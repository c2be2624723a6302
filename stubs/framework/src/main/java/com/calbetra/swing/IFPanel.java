/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/** Panel with a layout. */
public class IFPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    public IFPanel(LayoutManager layout) {
        super(layout);
    }
}
