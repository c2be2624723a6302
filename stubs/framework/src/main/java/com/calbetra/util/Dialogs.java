/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.util;

import com.calbetra.message.DialogHook;
import com.calbetra.message.alerts.AlertLevel;

import java.awt.Component;
import java.awt.Frame;
import javax.swing.JOptionPane;

/** Option and message dialogs (JOptionPane); see DialogHook for tests and headless runs. */
public final class Dialogs {
    private Dialogs() {
    }

    /**
     * Shows the options as buttons; returns the chosen index. Closing the dialog returns cancelIndex,
     * or Integer.MAX_VALUE when cancelIndex is negative.
     */
    public static Integer showOptionDialog(Component parent, AlertLevel level, String title, String message,
            String[] options, int defaultIndex, int cancelIndex) {
        int closed = cancelIndex >= 0 ? cancelIndex : Integer.MAX_VALUE;
        int result;
        if (DialogHook.isInteractive()) {
            Object initial = options != null && defaultIndex >= 0 && defaultIndex < options.length ? options[defaultIndex] : null;
            result = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION,
                    level == null ? JOptionPane.PLAIN_MESSAGE : level.getMessageType(), null, options, initial);
        } else {
            result = DialogHook.answerInt(DialogHook.OPTION, title, message, options, JOptionPane.CLOSED_OPTION);
        }
        return result == JOptionPane.CLOSED_OPTION ? closed : result;
    }

    public static void showMessage(Frame parent, String title, String message) {
        if (DialogHook.isInteractive()) {
            JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
        } else {
            DialogHook.answer(DialogHook.MESSAGE, title, message, null, null);
        }
    }

    /**
     * Yes/No question; title may be null, parent a Component or null.
     * Returns 0 (yes), 1 (no) or -1 (closed).
     */
    public static Integer confirm(String message, Object title, Object parent) {
        String t = title == null ? null : title.toString();
        if (DialogHook.isInteractive()) {
            return JOptionPane.showConfirmDialog(parent instanceof Component ? (Component) parent : null, message, t,
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        }
        return DialogHook.answerInt(DialogHook.CONFIRM, t, message, null, JOptionPane.CLOSED_OPTION);
    }
}
