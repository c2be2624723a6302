/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.dialogs;

import com.calbetra.core.SubmissionDataProvider;
import com.calbetra.core.VersionDescriptor;
import com.calbetra.data.DataContext;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.wizard.Wizard;
import com.calbetra.wizard.WizardState;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import org.slf4j.LoggerFactory;

/**
 * Runs a wizard of the declaration's version in a modal {@link WizardDialog}. The event's command
 * WIZARD_CONTINUE or WIZARD_GOTO resumes at the state saved in the declaration;
 * otherwise (WIZARD_START, other callers) the wizard starts at its first state.
 */
public class WizardAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    private final Object source;
    private final String wizardId;
    private final Frame view;
    private final DataModel model;
    private DataContext context;

    public WizardAction(Object source, String wizardId, Frame view, DataModel model) {
        this.source = source;
        this.wizardId = wizardId;
        this.view = view;
        this.model = model;
    }

    /** Runs the wizard's actions in this context (e.g. the table row it is started for) instead of the root. */
    public WizardAction setContext(DataContext context) {
        this.context = context;
        return this;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        VersionDescriptor vd = model.getSubmissionData();
        Wizard wizard = (vd != null ? vd : SubmissionDataProvider.getDefault()).getWizard(wizardId);
        if (wizard == null) {
            LoggerFactory.getLogger(WizardAction.class).error("Wizard not found: {}", wizardId);
            return;
        }
        String cmd = event == null ? null : event.getActionCommand();
        WizardState start = "WIZARD_CONTINUE".equals(cmd) || "WIZARD_GOTO".equals(cmd)
                ? wizard.getCurrentState(model.getSession()) : null;
        Window owner = source instanceof Component ? SwingUtilities.getWindowAncestor((Component) source) : view;
        WizardDialog dialog = new WizardDialog(owner != null ? owner : view, wizard, model);
        dialog.setContext(context);
        dialog.open(start != null ? start : wizard.getFirstState());
    }
}
