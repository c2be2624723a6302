/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.dialogs;

import com.calbetra.core.SubmissionDataProvider;
import com.calbetra.core.VersionDescriptor;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.update.UpdateContext;
import com.calbetra.wizard.Wizard;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Locale;
import javax.swing.AbstractAction;
import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs a wizard of the declaration's version modally: each state's dialog is shown (FormsDialog.openDialog);
 * OK proceeds to the next state, Cancel stops. A {@link Runner} may replace the default engine.
 * The default engine uses these model-layer members: Wizard.getState(String), Wizard.getFirstState(),
 * Wizard.getCurrentState(ModelData), Wizard.gotoState(...), Wizard.proceed(...), WizardState.getDialogId(),
 * and stops when the state does not change or has no dialog.
 */
public class WizardAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LoggerFactory.getLogger(WizardAction.class);

    /** Wizard engine. */
    @FunctionalInterface
    public interface Runner {
        void run(Component anchor, Wizard wizard, String wizardId, String startState, boolean resume, DataModel model);
    }

    private static volatile Runner runner = WizardAction::runDefault;

    private final Object source;
    private final String wizardId;
    private final Frame view;
    private final DataModel model;
    private String startState;
    private boolean resume;

    public WizardAction(Object source, String wizardId, Frame view, DataModel model) {
        this.source = source;
        this.wizardId = wizardId;
        this.view = view;
        this.model = model;
    }

    public static void setRunner(Runner r) {
        runner = r != null ? r : WizardAction::runDefault;
    }

    /** Starts at this state id (e.g. WIZARD_GOTO's "wizardState"). */
    public void setStartState(String stateId) {
        this.startState = stateId;
    }

    /** Resume at the saved state (WIZARD_CONTINUE) instead of the first state. */
    public void setResume(boolean resume) {
        this.resume = resume;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        VersionDescriptor vd = model.getSubmissionData();
        if (vd == null) {
            vd = SubmissionDataProvider.getDefault();
        }
        Wizard wizard = vd == null ? null : vd.getWizard(wizardId);
        if (wizard == null) {
            LOG.error("Wizard not found: {}", wizardId);
            return;
        }
        Component anchor = source instanceof Component ? (Component) source
                : view instanceof JFrame ? ((JFrame) view).getRootPane() : view;
        runner.run(anchor, wizard, wizardId, startState, resume, model);
    }

    private static void runDefault(Component anchor, Wizard wizard, String wizardId, String startState,
            boolean resume, DataModel model) {
        Object data = model.getSession();
        Locale locale = Locale.getDefault();
        Object state = startState != null ? wizard.getState(startState)
                : resume ? ModelBridge.call(wizard, "getCurrentState", data) : ModelBridge.call(wizard, "getFirstState");
        if (state == null) {
            state = ModelBridge.call(wizard, "getFirstState");
        }
        if (state != null) {
            ModelBridge.call(wizard, "gotoState", data, DataScope.GLOBAL, state, new UpdateContext(), locale);
        }
        for (int guard = 0; state != null && guard < 1000; guard++) {
            String dialogId = ModelBridge.text(state, "getDialogId", "getDialog");
            if (dialogId == null || !FormsDialog.openDialog(anchor, dialogId, model, DataScope.GLOBAL, null)) {
                return;
            }
            Object before = state;
            ModelBridge.call(wizard, "proceed", data, DataScope.GLOBAL, new UpdateContext(), locale);
            state = ModelBridge.call(wizard, "getCurrentState", data);
            if (state == null || state.equals(before)) {
                return;
            }
        }
    }
}
