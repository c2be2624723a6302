/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;

/** Takes the size of a component (a label) without reparenting it. */
public class LabelPlaceholder extends JComponent {
    private static final long serialVersionUID = 1L;
    private final Component reference;

    public LabelPlaceholder(LocalizedLabel reference) {
        this((Component) reference);
    }

    protected LabelPlaceholder(Component reference) {
        this.reference = reference;
    }

    @Override
    public Dimension getPreferredSize() {
        return reference != null ? reference.getPreferredSize() : super.getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
}
