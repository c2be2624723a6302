/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/** Panel with a localized titled border around one content component. */
public class TitledPanel extends JPanel {
    private static final long serialVersionUID = 1L;

    public TitledPanel(String key) {
        super(new BorderLayout());
        setBorder(new LocalizedTitledBorder(key));
    }

    public void setContent(Component content) {
        removeAll();
        if (content != null) {
            add(content, BorderLayout.CENTER);
        }
        revalidate();
    }
}
