/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import javax.swing.JPanel;

/** Panel with a localized titled border (import summary). */
public class SummaryPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    public SummaryPanel(String key) {
        setBorder(new LocalizedTitledBorder(key));
    }
}
