/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import javax.swing.JPanel;

/** Plain grouping panel. */
public class StyledPanel extends JPanel {
    private static final long serialVersionUID = 1L;
}
