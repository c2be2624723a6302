/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.common;

import com.calbetra.message.DialogHook;

import java.awt.Component;
import java.awt.Window;
import javax.swing.JOptionPane;

/** Shows an alert built by AlertBuilder; returns the chosen button index (-1 when closed). */
public final class AlertDialogs {
    private AlertDialogs() {
    }

    public static Integer show(Window owner, Component source, AlertBuilder builder) {
        Component parent = owner != null ? owner : source;
        if (DialogHook.isInteractive()) {
            String[] options = builder.getOptions();
            return JOptionPane.showOptionDialog(parent, HtmlText.wrap(builder.getMessage()), builder.getTitle(),
                    JOptionPane.DEFAULT_OPTION, builder.getType(), null, options, options == null ? null : options[0]);
        }
        return DialogHook.answerInt(DialogHook.OPTION, builder.getTitle(), builder.getMessage(), builder.getOptions(),
                JOptionPane.CLOSED_OPTION);
    }
}
