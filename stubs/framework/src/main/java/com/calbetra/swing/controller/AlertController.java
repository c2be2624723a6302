/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.controller;

import com.calbetra.message.DialogHook;

import com.calbetra.fk.api.alert.AlertModel;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.swing.Binding;

import java.awt.Component;

import javax.swing.JOptionPane;

/** Shows an alert of the model; returns the index of the chosen option (0 = confirm/OK). */
public final class AlertController {
    private AlertController() {
    }

    public static Integer show(AlertModel alert, Component owner, Component anchor) {
        if (alert == null) {
            return null;
        }
        String text = Binding.text((FormInstance) null, alert.getMessageKey());
        int type = alert.getType();
        int result;
        if (!DialogHook.isInteractive() && type == JOptionPane.QUESTION_MESSAGE) {
            result = DialogHook.answerInt(DialogHook.CONFIRM, null, text, null, JOptionPane.NO_OPTION);
        } else if (!DialogHook.isInteractive()) {
            DialogHook.answer(DialogHook.MESSAGE, null, text, null, null);
            result = 0;
        } else if (type == JOptionPane.QUESTION_MESSAGE) {
            result = JOptionPane.showConfirmDialog(owner != null ? owner : anchor, text, null, JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(owner != null ? owner : anchor, text, null,
                    type >= 0 && type <= 3 ? type : JOptionPane.INFORMATION_MESSAGE);
            result = 0;
        }
        try {
            alert.close();
        } catch (RuntimeException e) {
            // closing is best effort
        }
        return result;
    }
}
