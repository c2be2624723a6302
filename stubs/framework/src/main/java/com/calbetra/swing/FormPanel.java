/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** Panel that knows its window. */
public class FormPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    private ComponentGroup grouping;
    private ErrorPolicy errorPolicy = ErrorPolicy.REPORT;

    public FormPanel() {
    }

    public Window getParentWindow() {
        return SwingUtilities.getWindowAncestor(this);
    }

    public void setGrouping(ComponentGroup grouping) {
        this.grouping = grouping;
    }

    public void setErrorPolicy(ErrorPolicy policy) {
        this.errorPolicy = policy;
    }
}
