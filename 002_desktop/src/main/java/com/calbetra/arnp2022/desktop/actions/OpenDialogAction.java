/*
 * Opens a dialog whose id comes from the action parameters, so setParams must run before
 * actionPerformed. The dialog is built against the current form's data model.
 */
package com.calbetra.arnp2022.desktop.actions;

import com.calbetra.actionitems.AbstractFormsCustomAction;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.dialogs.DialogAction;

import java.awt.event.ActionEvent;
import java.util.Map;

public class OpenDialogAction extends AbstractFormsCustomAction {

    private static final long serialVersionUID = -7118004655012704729L;

    /** Key used in the parameter map to get the dialog id. */
    private static final String DIALOG_ID_PARAM = "dialogId";

    /** Field containing the dialog id. */
    private String dialogId;

    @Override
    public void setParams(Map<String, String> params) {
        if (params.containsKey(DIALOG_ID_PARAM)) {
            dialogId = params.get(DIALOG_ID_PARAM);
        } else {
            getLogger().error("Param:{} is mandatory but it is not defined. (only params:{})",
                    DIALOG_ID_PARAM, params.toString());
        }

    }

    @Override
    public void actionPerformed(ActionEvent event) {
        DataModel model = getForm().getModel();
        DialogAction action = new DialogAction(null, dialogId, view, model);
        action.actionPerformed(event);
    }

}
