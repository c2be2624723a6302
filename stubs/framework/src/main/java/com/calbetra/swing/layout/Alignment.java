/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.layout;

import javax.swing.SwingConstants;

/** Horizontal alignment of cells and buttons. */
public enum Alignment {
    CENTER(SwingConstants.CENTER), RIGHT(SwingConstants.RIGHT);

    private final int swingConstant;

    Alignment(int swingConstant) {
        this.swingConstant = swingConstant;
    }

    public int getSwingConstant() {
        return swingConstant;
    }
}
