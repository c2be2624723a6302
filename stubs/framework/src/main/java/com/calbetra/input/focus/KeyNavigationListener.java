/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.input.focus;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Keeps the field to maxLength characters and moves the focus to the next component when a typed
 * character fills it (on that key's release).
 */
public class KeyNavigationListener extends KeyAdapter {
    private final JTextField source;
    private final int maxLength;
    private final JComponent next;
    private boolean filled;

    public KeyNavigationListener(JTextField source, int maxLength, JComponent next) {
        this.source = source;
        this.maxLength = maxLength;
        this.next = next;
        ((AbstractDocument) source.getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs)
                    throws BadLocationException {
                replace(fb, offset, 0, text, attrs);
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                    throws BadLocationException {
                int room = Math.max(0, maxLength - fb.getDocument().getLength() + length);
                super.replace(fb, offset, length, text != null && text.length() > room ? text.substring(0, room) : text, attrs);
            }
        });
    }

    /** Notes whether the typed character, not yet in the field, fills it. */
    @Override
    public void keyTyped(KeyEvent e) {
        filled |= !Character.isISOControl(e.getKeyChar()) && source.getText().length()
                - (source.getSelectionEnd() - source.getSelectionStart()) + 1 == maxLength;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (filled && next != null) {
            next.requestFocusInWindow();
        }
        filled = false;
    }
}
