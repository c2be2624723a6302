/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.Dimension;

import javax.swing.JComponent;

/** Empty spacer. */
public class Spacer extends JComponent {
    private static final long serialVersionUID = 1L;

    public Spacer() {
        setPreferredSize(new Dimension(0, 0));
    }
}
