/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.util;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

public final class WaitDialogs {
    private WaitDialogs() {
    }

    /**
     * A modal, undecorated-close "please wait" dialog with a message and a running progress bar.
     * The caller shows it and disposes it when the work is done.
     *
     * @param icon an Icon shown beside the message, or null
     */
    public static JDialog createWaitDialog(String message, Object icon, Window owner) {
        JDialog dialog = new JDialog(owner, message, JDialog.DEFAULT_MODALITY_TYPE);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        JPanel panel = new JPanel(new BorderLayout(8, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JLabel label = new JLabel(message);
        if (icon instanceof Icon) {
            label.setIcon((Icon) icon);
        }
        panel.add(label, BorderLayout.CENTER);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        panel.add(bar, BorderLayout.SOUTH);
        dialog.setContentPane(panel);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        return dialog;
    }
}
