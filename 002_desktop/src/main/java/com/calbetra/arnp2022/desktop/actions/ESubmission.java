/*
 * Starts the electronic submission of the open form: a modified form is saved first, and the
 * configured wizard opens only if the save left it unmodified. isEnabled allows the action only
 * when the global read-only flag in the model is not set, and openWizard falls back to
 * DEFAULT_WIZARD_ID when no wizard name was set.
 */
package com.calbetra.arnp2022.desktop.actions;

import com.calbetra.actionitems.AbstractFormsCustomAction;
import com.calbetra.model.ValueNode;
import com.calbetra.arnp2022.desktop.dialog.submit.receipt.ETaxSubmitter;
import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.data.GroupException;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.control.FormDocument;
import com.calbetra.forms.dialogs.WizardAction;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.model.Model;
import com.calbetra.swing.DialogHost;

import java.awt.event.ActionEvent;

public class ESubmission extends AbstractFormsCustomAction {

    private static final long serialVersionUID = -7118004655012704729L;
    
    private static final String DEFAULT_WIZARD_ID = "wizard.upload.verification";
    
    public static final String READ_ONLY_ID = "readOnly";
    
    /**
     * Wizard id read by openWizard; null selects the default id, and after a run the field holds
     * the id that was opened.
     */
    private String wizardName;
    
    public String getWizardName() {
        return wizardName;
    }

    public void setWizardName(String wizardName) {
        this.wizardName = wizardName;
    }

    public ESubmission() {
        super();
    }

    public ESubmission(DialogHost context) {
        super(context);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        FormDocument form = getForm();
        boolean contValidation = true;
        // An unmodified form goes straight to the wizard; a modified one must be saved first.
        if(form.isModified()) {
            ETaxSubmitter.saveForm((FormFrame) (Object) view);
            // only continue if the form was actually saved
            contValidation = !form.isModified();
        }
        if (contValidation) {
            openWizard(event);
        }
    }
  
    
    @Override
    public boolean isEnabled() {
        if (super.isEnabled()) {
            DataModel model = getForm().getModel();
            Model tree = model.getNodeTree();
            ModelData session = model.getSession();

            try {
                ValueNode readOnlyNode = (ValueNode) tree.getNode(READ_ONLY_ID);
                // A model without the read-only node disables the action instead of letting it
                // run.
                if (readOnlyNode == null) {
                    getLogger().warn("Model value node not found:{}", READ_ONLY_ID);
                    return false;
                }

                // Only a value equal to Boolean.TRUE disables the action; null or FALSE keeps it
                // enabled.
                return !Boolean.TRUE.equals(readOnlyNode.getValue(session, DataScope.GLOBAL));
            } catch (GroupException e) {
                getLogger().error("Failed getting the value for the 'is read-only' modelId:{} in model:{}",
                        READ_ONLY_ID, model, e);
                return false;
            }
        } else {
            return false;
        }

    }

    private void openWizard(ActionEvent event) {
        DataModel model = getForm().getModel();
        // The resolved id is written back into wizardName, and because the getter reads that
        // field, a later setWizardName call still takes effect.
        wizardName = (getWizardName() == null) ? DEFAULT_WIZARD_ID : getWizardName();
        WizardAction action = new WizardAction(null, wizardName, view, model);
        action.actionPerformed(event);
    }
}
