/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.input.focus;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JComponent;
import javax.swing.JTextField;

/** Moves the focus to the next component once the field holds maxLength characters. */
public class KeyNavigationListener extends KeyAdapter {
    private final JTextField source;
    private final int maxLength;
    private final JComponent next;

    public KeyNavigationListener(JTextField source, int maxLength, JComponent next) {
        this.source = source;
        this.maxLength = maxLength;
        this.next = next;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (Character.isDefined(e.getKeyChar()) && !Character.isISOControl(e.getKeyChar())
                && source.getText().length() >= maxLength && next != null) {
            next.requestFocusInWindow();
        }
    }
}
