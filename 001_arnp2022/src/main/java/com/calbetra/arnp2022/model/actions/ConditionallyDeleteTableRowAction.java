package com.calbetra.arnp2022.model.actions;

import com.calbetra.data.DataContext;
import com.calbetra.message.dialog.DialogType;
import com.calbetra.data.DataScope;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.update.UpdateContext;
import com.calbetra.message.dialog.DialogMessage;
import com.calbetra.message.dialog.UserMessage;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContainerException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.TableNode;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.action.ActionStatus;
import com.calbetra.model.adapter.response.IViewAction;
import com.calbetra.util.ValueResolver;

import java.util.Locale;
import java.util.Map;

/**
 * This action allows to conditionally delete a row in a table node.
 * 
 * For this, there are three configuration parameters:
 * <ul>
 * <li>"message": The message that will be displayed if the model flag is set
 * <li>"tableId": The id of the table node that will be checked for a deletion or the containing row that will be deleted.
 * <li>"modelId": The id of the node containing the model flag.
 * 
 * 
 */
public class ConditionallyDeleteTableRowAction extends AbstractModelAction {

	/** The external names of the parameters */
	private static final String TABLE_ID_PARAM = "tableId";
	/**
	 * Each parameter is required; configure leaves all fields null if any one is missing.
	 */
	private static final String MODEL_ID_PARAM = "modelId";
	private static final String MESSAGE_PARAM = "message";

	private String message = null;
	private String tableNodeId = null;
	private String modelNodeId = null;

	/**
	 * Checks if the model flag is set.
	 * 
	 * @param context the model
	 * @param valueBase the value base to read from
	 * @param controlContext the context to use for control flow
	 * @return true if the model flag node holds Boolean.TRUE
	 */
	private boolean isModelFlagSet(Model context, ModelData valueBase, DataContext controlContext) {
		Object modelValue = ValueResolver.resolve(context, valueBase, controlContext, this.modelNodeId);
		// Only Boolean.TRUE counts as set; null or any other value lets the delete go ahead.
		return Boolean.TRUE.equals(modelValue);
	}

	@Override
	public ActionResult
			execute(Model model, ModelData valueBase, DataContext controlContext, UpdateContext updateEvent, Locale locale)
					throws GroupException, ContextException, ConstraintsException, ActionExecutionException {

		// Check the model flag
		if (isModelFlagSet(model, valueBase, controlContext)) {
			// When the flag is set nothing is deleted and a warning with the configured message is
			// shown.
			DialogMessage aMessage = new DialogMessage(this.message, DialogType.Buttons.OK);
			aMessage.setSeverity(UserMessage.Severity.WARNING);

			ActionStatus b = new ActionStatus(true, aMessage, ActionStatus.Mode.NONE);

			return new ActionResult(b, new IViewAction[0]);
		} else {

			boolean resultValue = false;

			// Delete the row
			try {
				TableNode mmds = ((TableNode) model.getNode(this.tableNodeId));
				// The row is chosen by the control context; the result becomes the action status.
				resultValue = mmds.deleteRow(valueBase, DataScope.GLOBAL, controlContext, updateEvent);

			} catch (ContainerException e) {
				// A failed delete is logged and reported as an unsuccessful status.
				getLogger().error("Couldn't delete row with context:{} in valuebase:{}", controlContext, valueBase);
			}

			return new ActionResult(new ActionStatus(resultValue, ActionStatus.Mode.NONE), new IViewAction[0]);
		}
	}

	@Override
	public void configure(Map<String, String> parameters) {
		super.configure(parameters);

		// Checks stop at the first missing parameter, so only one is logged per call.
		if (!parameters.containsKey(MESSAGE_PARAM)) {
			getLogger().error("Parameter {} is missing!", MESSAGE_PARAM);
		} else if (!parameters.containsKey(TABLE_ID_PARAM)) {
			getLogger().error("Parameter {} is missing!", TABLE_ID_PARAM);
		} else if (!parameters.containsKey(MODEL_ID_PARAM)) {
			getLogger().error("Parameter {} is missing!", MODEL_ID_PARAM);
		} else {
			this.message = parameters.get(MESSAGE_PARAM);

			this.tableNodeId = parameters.get(TABLE_ID_PARAM);

			this.modelNodeId = parameters.get(MODEL_ID_PARAM);

		}
	}

}
