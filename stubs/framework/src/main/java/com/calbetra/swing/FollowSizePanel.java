/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

/** Panel that takes the width and/or height of a reference component. */
public class FollowSizePanel extends JPanel {
    private static final long serialVersionUID = 1L;

    public enum FollowMode {
        FOLLOW_WIDTH, FOLLOW_HEIGHT
    }

    private transient Component reference;
    private FollowMode mode = FollowMode.FOLLOW_WIDTH;

    public void setReferenceComponent(Component reference) {
        this.reference = reference;
        revalidate();
    }

    public void setFollowMode(FollowMode mode) {
        this.mode = mode;
        revalidate();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        if (reference != null) {
            Dimension r = reference.getPreferredSize();
            if (mode != FollowMode.FOLLOW_HEIGHT) {
                d.width = r.width;
            }
            if (mode != FollowMode.FOLLOW_WIDTH) {
                d.height = r.height;
            }
        }
        return d;
    }
}
