package com.calbetra.arnp2022.model.actions;

import com.calbetra.update.UpdateContext;
import com.calbetra.core.VersionDescriptor;
import com.calbetra.data.GroupException;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;
import com.calbetra.wizard.Wizard;
import com.calbetra.wizard.WizardState;

import java.util.Locale;
import java.util.Map;

/**
 * Moves to the state with the ID denoted by the param with the
 * key <code>stateid</code> in the wizard with the id parameter
 * denoted by the key <code>wizardid</code>.
 */
public class WizardGotoStateAction extends AbstractModelAction {
	
	/**
	 * Parameter key of the wizard ID.
	 */
	private static final String WIZARD_ID_KEY = "wizardid";
	
	/**
	 * Parameter key of the state ID.
	 */
	private static final String STATE_ID_KEY = "stateid";

	/**
	 * Stays null, or keeps a previously configured value, when configure finds a parameter
	 * missing.
	 */
	private String wizardId;

	private String stateId;
	
	/**
	 * Always returns a successful result. A missing wizard, a missing state or an exception is
	 * only logged.
	 */
	public ActionResult execute(final Model model, final ModelData group,
			final DataContext context, final UpdateContext changeSet, final Locale currentLocale)
			throws GroupException, ContextException, ConstraintsException,
			ActionExecutionException {
		Wizard wizard = null;
		WizardState state = null;
		// Local copies keep one consistent pair of IDs for the lookups below.
		final String wizardId = this.wizardId;
		final String stateId = this.stateId;
		try {
			// The cast needs the model's version descriptor to be a VersionDescriptor.
			// Otherwise the resulting exception is caught and logged below.
			wizard = model.getVersionDescriptor().getWizard(wizardId);
			if (wizard != null) {
				state = wizard.getState(stateId);
				if (state != null) {
					wizard.gotoState(group, context, state, changeSet, currentLocale);
				} else {
					getLogger().warn("No state:{} could be found in wizard:{}", stateId, wizardId);
				}
			} else {
				getLogger().error("No wizard:{} could be found", wizardId);
			}
		} catch(final Exception e) {
			getLogger().error("Failed executing the wizard-action in wizard:{}", this.wizardId, e);
		}
		return new ActionResult(true);
	}

	@Override
	public void configure(final Map<String, String> parameters) {
		super.configure(parameters);
		// Both keys must be present for either ID to be stored. The wizard key is checked first,
		// so at most one missing key is logged per call.
		if (!parameters.containsKey(WIZARD_ID_KEY)) {
			getLogger().error("Param:{} is missing!", WIZARD_ID_KEY);
		} else if (!parameters.containsKey(STATE_ID_KEY)) {
			getLogger().error("Param:{} is missing!", STATE_ID_KEY);
		} else {
			wizardId = parameters.get(WIZARD_ID_KEY);
			stateId = parameters.get(STATE_ID_KEY);
		}
	}

}
