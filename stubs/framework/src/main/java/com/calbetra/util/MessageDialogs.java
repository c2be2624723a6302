/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.util;

import com.calbetra.message.DialogHook;

import java.awt.Component;
import java.awt.Frame;
import javax.swing.JOptionPane;

/** Simple JOptionPane dialogs; see DialogHook for tests and headless runs (default answers: closed/no). */
public final class MessageDialogs {
    private MessageDialogs() {
    }

    public static void showMessage(Component parent, String message) {
        if (DialogHook.isInteractive()) {
            JOptionPane.showMessageDialog(parent, message, null, JOptionPane.INFORMATION_MESSAGE);
        } else {
            DialogHook.answer(DialogHook.MESSAGE, null, message, null, null);
        }
    }

    public static void showError(Component parent, String message) {
        if (DialogHook.isInteractive()) {
            JOptionPane.showMessageDialog(parent, message, null, JOptionPane.ERROR_MESSAGE);
        } else {
            DialogHook.answer(DialogHook.ERROR, null, message, null, null);
        }
    }

    public static void showErrorDialog(Component parent, String message) {
        showError(parent, message);
    }

    /** Yes/No question; returns JOptionPane.YES_OPTION (0), NO_OPTION (1) or CLOSED_OPTION (-1). */
    public static int showConfirmDialog(Component parent, String title, String message) {
        if (DialogHook.isInteractive()) {
            return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
        }
        return DialogHook.answerInt(DialogHook.CONFIRM, title, message, null, JOptionPane.CLOSED_OPTION);
    }

    /** Yes/No question; true for yes. */
    public static boolean confirm(Frame parent, String message) {
        return showConfirmDialog(parent, null, message) == JOptionPane.YES_OPTION;
    }
}
