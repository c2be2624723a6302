/*
 * Acts on the skip hint the user chose in the model node. When the node holds true and the model's
 * version descriptor is a VersionDescriptor, the main wizard proceeds. In every other case the
 * hint preference is stored as true. Either way the node is then reset to false;
 * SkipWizardNavigationHintPreparationAction loads this node from that preference.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.core.CoreServices;
import com.calbetra.core.VersionDescriptor;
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
import com.calbetra.wizard.Wizard;

import java.util.Locale;

public class SkipWizardNavigationHintExecutionAction extends AbstractModelAction {

    @Override
    public ActionResult execute(Model context, ModelData data, DataContext entry, UpdateContext executionContext, Locale l)
            throws GroupException, ContextException, ConstraintsException, ActionExecutionException {
    	boolean skip = false;
    	// Only a Boolean value counts; null or any other type leaves skip false.
    	Object yesno = readNodeValue(context, data, entry, SkipWizardNavigationHintPreparationAction.skipHintNodeName);
    	if (yesno instanceof Boolean) {
    		skip = ((Boolean)yesno).booleanValue();
    	}
    	Wizard wizard = null;
    	if (skip) {
	    	// The wizard is looked up by its fixed name only when skipping was requested.
	    	if(context.getVersionDescriptor() instanceof VersionDescriptor) {      
	    	     wizard = context.getVersionDescriptor().getWizard("wizard.main");
	     	}
    	}
    	if (wizard != null) {
    		wizard.proceed(data, entry, executionContext, l);
    	} else {
    		// Reached when skip is false or no wizard was found. The preference under the same key
    		// as the node is set to true.
    		CoreServices.forScope(data.getScope()).getPreferences().putBoolean(SkipWizardNavigationHintPreparationAction.skipHintNodeName, true);
    	}
    	// Reset the wizard navigation hint to false.
    	writeNodeValue(context, data, entry, SkipWizardNavigationHintPreparationAction.skipHintNodeName, Boolean.FALSE, executionContext);

      	return new ActionResult(true);
    }          

}
