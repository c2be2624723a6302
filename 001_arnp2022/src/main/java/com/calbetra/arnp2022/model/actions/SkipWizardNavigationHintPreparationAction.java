/*
 * Copies the stored skip hint preference into the model node of the same name, so the execution
 * action can read it from the model.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.core.CoreServices;
import com.calbetra.data.GroupException;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.update.UpdateContext;
import com.calbetra.model.Model;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;

import java.util.Locale;

public class SkipWizardNavigationHintPreparationAction extends AbstractModelAction {

    /**
     * Shared with SkipWizardNavigationHintExecutionAction as both the preference key and the model
     * node name.
     */
    static final String skipHintNodeName = "skipWizardNavigationHint";
    
    @Override
    public ActionResult execute(Model context, ModelData data, DataContext entry, UpdateContext executionContext, Locale l)
        throws GroupException, ContextException, ConstraintsException, ActionExecutionException {
    	// An absent preference yields false.
    	Boolean hintValue = Boolean.valueOf(CoreServices.forScope(data.getScope()).getPreferences().getBoolean(SkipWizardNavigationHintPreparationAction.skipHintNodeName, false));
    	writeNodeValue(context, data, entry, SkipWizardNavigationHintPreparationAction.skipHintNodeName, hintValue, executionContext);
    	return new ActionResult(true);
    }

  
}
