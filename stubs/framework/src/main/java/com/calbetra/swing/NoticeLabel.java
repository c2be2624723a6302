/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/** Horizontal separator line in the foreground colour. */
public class NoticeLabel extends JComponent {
    private static final long serialVersionUID = 1L;

    public NoticeLabel() {
        setPreferredSize(new Dimension(10, 5));
        setMinimumSize(new Dimension(1, 5));
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(getForeground());
        int y = getHeight() / 2;
        g.drawLine(0, y, getWidth(), y);
    }
}
