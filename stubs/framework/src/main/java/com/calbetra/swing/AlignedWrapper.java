/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/** Places one child at a side of the available space. */
public class AlignedWrapper extends JPanel {
    private static final long serialVersionUID = 1L;

    public enum Position {
        LEFT, CENTER, RIGHT, TOP, BOTTOM
    }

    private final Component child;

    public AlignedWrapper(Component child) {
        super(new BorderLayout());
        setOpaque(false);
        this.child = child;
        setPosition(Position.LEFT);
    }

    public void setPosition(Position position) {
        removeAll();
        String where;
        switch (position == null ? Position.LEFT : position) {
            case RIGHT: where = BorderLayout.EAST; break;
            case CENTER: where = BorderLayout.CENTER; break;
            case TOP: where = BorderLayout.NORTH; break;
            case BOTTOM: where = BorderLayout.SOUTH; break;
            default: where = BorderLayout.WEST;
        }
        add(child, where);
        revalidate();
    }
}
