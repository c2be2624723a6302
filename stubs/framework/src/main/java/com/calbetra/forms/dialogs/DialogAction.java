/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.dialogs;

import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.swing.controller.DialogController;
import com.calbetra.swing.controller.ResultController;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Map;
import javax.swing.AbstractAction;
import javax.swing.JFrame;

/** Opens the mapped dialog of a dialog id modally on the declaration (FormsDialog.openDialog). */
public class DialogAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    private final Object source;
    private final String dialogId;
    private final Frame view;
    private final DataModel model;
    private Map<String, String> parameters;
    private Result controller;

    /** The result of the last run: cancelled unless the user confirmed. */
    public static final class Result implements ResultController, DialogController {
        private final boolean cancelled;

        Result(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public boolean isCancelled() {
            return cancelled;
        }
    }

    public DialogAction(Object source, String dialogId, Frame view, DataModel model) {
        this.source = source;
        this.dialogId = dialogId;
        this.view = view;
        this.model = model;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Component anchor = source instanceof Component ? (Component) source
                : view instanceof JFrame ? ((JFrame) view).getRootPane() : view;
        boolean confirmed = FormsDialog.openDialog(anchor, dialogId, model, DataScope.GLOBAL, parameters);
        controller = new Result(!confirmed);
    }

    /** Null before the dialog ran; a ResultController afterwards. */
    public DialogController getController() {
        return controller;
    }
}
